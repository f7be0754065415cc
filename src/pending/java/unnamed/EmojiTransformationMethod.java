/*
 * Wraps an optional TransformationMethod and passes its output through an androidx.emoji2 call
 * when a status check on that same object returns 1. In edit mode the text comes back untouched;
 * onFocusChanged just forwards to the delegate when there is one.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

class EmojiTransformationMethod implements TransformationMethod {

  private final TransformationMethod delegate;

  EmojiTransformationMethod(TransformationMethod delegate) {
    this.delegate = delegate;
  }

  public TransformationMethod getDelegate() {
    return delegate;
  }

  @Override
  public CharSequence getTransformation(CharSequence charSequence, View view) {
    if (view.isInEditMode()) {
      return charSequence;
    }

    CharSequence transformation = charSequence;
    if (delegate != null) {
      transformation = delegate.getTransformation(charSequence, view);
    }

    // A null result from the delegate is returned as is, skipping the emoji2 call.
    if (transformation != null && androidx.emoji2.text.e.c().g() == 1) {
      return androidx.emoji2.text.e.c().r(transformation);
    } else {
      return transformation;
    }
  }

  @Override
  public void onFocusChanged(
      View view,
      CharSequence charSequence,
      boolean direction,
      int sequence,
      Rect rect) {
    if (delegate != null) {
      delegate.onFocusChanged(view, charSequence, direction, sequence, rect);
    }
  }
}
