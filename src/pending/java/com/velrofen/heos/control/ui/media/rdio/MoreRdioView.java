package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;
import unnamed.TextInfo;

/**
 * List view for the More menu; it registers as the close listener only while bound.
 */
public class MoreRdioView extends BaseDataListView implements MoreRdioMenu.CloseListener
   {
   public MoreRdioView(Context context)
      {
      super(context);
      }

   public MoreRdioView(Context context, AttributeSet attrs)
      {
      super(context, attrs);
      }

   @Override
   public MoreRdioMenu getDataSet()
      {
      return (MoreRdioMenu)super.getDataSet();
      }

   @Override
   public void onUnbind()
      {
      getDataSet().setCloseListener(null);
      super.onUnbind();
      }

   @Override
   protected TextInfo createTextInfo(final Media media)
      {
      // In station mode, every row shows the station title instead of the row's own media.
      if(getDataSet().getStation() != null &&  getDataSet().getStation().isStation())
         {
         return TextInfo.oneLine( getDataSet().getStation().getTitle());
         }
      // Otherwise, artist goes first and title second.
      return TextInfo.twoLines( media.getArtistName(), media.getTitle() );
      }

   @Override
   public void onBind(final Page page)
      {
      super.onBind(page);
      getDataSet().setCloseListener(this);
      }

   @Override
   public void initViews(final int viewId)
      {
      super.initViews(viewId);
      addMenuButton();
      }

   }
