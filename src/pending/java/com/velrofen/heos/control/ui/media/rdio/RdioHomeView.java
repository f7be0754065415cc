package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;

/**
 * Home list view for the service; it listens to the home data set only while bound.
 */
public class RdioHomeView extends BaseDataListView implements RdioHome.RdioHomeListener
   {
   public RdioHomeView(Context context)
      {
      super(context);
      }

   public RdioHomeView(Context context, AttributeSet attrs)
      {
      super(context, attrs);
      }

   @Override
   public RdioHome getDataSet()
      {
      return (RdioHome)super.getDataSet();
      }

   @Override
   public void onUnbind()
      {
      // The listener is cleared before the base unbind so callbacks stop first.
      getDataSet().setListener( null );
      super.onUnbind();
      }

   @Override
   public void onBind(final Page page)
      {
      // Bind first so the listener attaches to the newly bound home data set.
      super.onBind(page);
      getDataSet().setListener(this);
      }
   
   @Override
   public void initViews(final int viewId)
      {
      super.initViews(viewId);
      addMenuButton();
      }

   }
