package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

/**
 * List view for an artist menu; it registers as the menu's close listener only while bound.
 */
public class ArtistView extends BaseDataListView implements ArtistMenu.CloseListener
   {

   public ArtistView(Context context)
      {
      super(context);
      }

   public ArtistView(Context context, AttributeSet attrs)
      {
      super(context, attrs);
      }

   @Override
   public ArtistMenu getDataSet()
      {
      return (ArtistMenu)super.getDataSet();
      }

   @Override
   public void onUnbind()
      {
      // Cleared before the base unbind so a close event cannot reach a view that is leaving.
      getDataSet().setCloseListener(null);
      super.onUnbind();
      }

   @Override
   public void onBind(final Page page)
      {
      // Bind first so the listener is attached to the page just bound, not to a previous one.
      super.onBind( page );
      getDataSet().setCloseListener( this );
      }

   @Override
   public void initViews(final int viewId)
      {
      super.initViews( viewId );
      addMenuButton();
      }

   }
