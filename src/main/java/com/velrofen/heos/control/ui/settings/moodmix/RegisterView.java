/*
 * A SimpleWebView with only the two standard view constructors, so all of its page behaviour comes
 * from SimpleWebView.
 */
package com.velrofen.heos.control.ui.settings.moodmix;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.SimpleWebView;

public class RegisterView extends SimpleWebView {
  public RegisterView(Context context) {
    super(context);
  }

  public RegisterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
