/*
 * Binds CallActivity's views from a source view by resource id, assigning each to a field of the
 * activity cast to its expected widget type. It also wires the answer slider and the hangup text
 * to the activity's handlers through debouncing click listeners. The constructor does every lookup
 * at once. unbind clears each field and detaches both listeners, and it can run only once; a
 * second call throws.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilio.waterfallcallerscren.sandepashss.ImageTouchSlider;
import com.torvilio.waterfallcallerscren.sandepashss.ImageTouchSliderendca;
import com.torvilio.waterfallcallerscren.sandepashss.R;

public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null afterwards marks the binding as cleared, which is what
   * makes a second unbind throw.
   */
  private CallActivity target;

  // Views that carry the bound click listeners
  public View answerView;
  public View hangup1View;

  /**
   * findRequiredView throws if an id is absent from source, and castView throws if the view is not
   * of the named class. A layout missing any of these views therefore fails here, not later with a
   * null field on the activity.
   */
  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    // The answer view is kept both as a typed field on the activity and here as a plain View, so
    // unbind can still remove its listener after the activity field is nulled.
    View view = Utils.findRequiredView(source, R.id.answer, "field 'answer' and method 'onAnswerClicked'");
    target.answer = Utils.castView(view, R.id.answer, "field 'answer'", ImageTouchSlider.class);
    this.answerView = view;
    // The debouncing listener filters clicks that arrive in close succession, so a rapid second
    // tap does not call onAnswerClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnswerClicked();
      }
    });
    // hangup gets no listener. The hang-up click handler sits on the hangup_txt view, bound next.
    target.hangup = Utils.castView(Utils.findRequiredView(source, R.id.hangup, "field 'hangup'"), R.id.hangup, "field 'hangup'", ImageTouchSliderendca .class);
    // The view with id hangup_txt is stored in the field hangup1.
    view = Utils.findRequiredView(source, R.id.hangup_txt, "field 'hangup1' and method 'onHangupClicked'");
    target.hangup1 = Utils.castView(view, R.id.hangup_txt, "field 'hangup1'", TextView.class);
    this.hangup1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHangupClicked();
      }
    });
    target.callInfo = Utils.castView(Utils.findRequiredView(source, R.id.call_info, "field 'callInfo'"), R.id.call_info, "field 'callInfo'", TextView.class);
    target.callInfo_Name = Utils.castView(Utils.findRequiredView(source, R.id.call_info_name, "field 'callInfo_Name'"), R.id.call_info_name, "field 'callInfo_Name'", TextView.class);
    target.callInfo_Number = Utils.castView(Utils.findRequiredView(source, R.id.call_info_phone_number, "field 'callInfo_Number'"), R.id.call_info_phone_number, "field 'callInfo_Number'", TextView.class);
    target.callInfo_time = Utils.castView(Utils.findRequiredView(source, R.id.call_info_time, "field 'callInfo_time'"), R.id.call_info_time, "field 'callInfo_time'", TextView.class );
    target.speaker = Utils.castView(Utils.findRequiredView(source, R.id.incall_speaker, "field 'speaker'"), R.id.incall_speaker, "field 'speaker'", Button.class);
    target.keypad = Utils.castView(Utils.findRequiredView(source, R.id.incall_keypad, "field 'keypad'"), R.id.incall_keypad, "field 'keypad'", Button.class);
    target.keypad_layout = Utils.castView(Utils.findRequiredView(source, R.id.keypad_layout, "field 'keypad_layout'"), R.id.keypad_layout, "field 'keypad_layout'", RelativeLayout.class);
    target.mute = Utils.castView(Utils.findRequiredView(source, R.id.incall_mute, "field 'mute'"), R.id.incall_mute, "field 'mute'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallActivity target = this.target;
    // A second call finds target already null and stops here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answer = null;
    target.hangup = null;
    target.hangup1 = null;
    target.callInfo = null;
    target.callInfo_Name = null;
    target.callInfo_Number = null;
    target.callInfo_time = null;
    target.speaker = null;
    target.keypad = null;
    target.keypad_layout = null;
    target.mute = null;

    // Listeners are removed through the views kept in this binding, because the activity's own
    // fields were just set to null.
    answerView.setOnClickListener(null);
    answerView = null;
    hangup1View.setOnClickListener(null);
    hangup1View = null;
  }
}
