/*
 * Browse view whose data set is a StreamListPage. It adds only a typed getDataSet cast, which
 * throws ClassCastException if another page type is bound, and a menu button added after the
 * standard view set-up.
 */
package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.media.BrowseContentView;

import unnamed.StreamListPage;

public class AudioStreamQualityView extends BrowseContentView
   {
   public AudioStreamQualityView(Context context)
      {
      super(context);
      }

   public AudioStreamQualityView(Context context, AttributeSet attrs)
      {
      super(context, attrs);
      }

   @Override
   public StreamListPage getDataSet()
      {
      return (StreamListPage)super.getDataSet();
      }

   @Override
   public void initViews(final int viewId)
      {
      super.initViews(viewId);
      addMenuButton();
      }

   }
