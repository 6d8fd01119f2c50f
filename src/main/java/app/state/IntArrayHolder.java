/*
 * State object carrying one int array, null until a caller assigns it.
 */
package app.state;

import base.StateBase;

public class IntArrayHolder extends StateBase {
    public int[] values = null;

}
