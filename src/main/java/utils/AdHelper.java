package utils;

/**
 * The ad helper a screen holds. LastPage_Color keeps one; the calls it once made on it were
 * folded away by the shrinker (only their null checks remain), so it has no members.
 */
public class AdHelper {
}
