/*
 * Form view for naming and creating a playlist through the service from
 * ServiceProvider2.getRdio(). initViews wires the name field, a clear button, the keyboard action
 * and a save button; the save button and the keyboard action both run createClickListener. That
 * listener sends an add request for a playlist seeded with one track: the one from setData if it
 * was called, else the CreatePlaylistPage presenter's track. On completion it runs the page's
 * pending action. The host routes touches to the name field while the view is shown and stops on
 * submit and on detach.
 */
package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.ContentRequestParamsFactory;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources;

import unnamed.AppInfo;
import unnamed.ContentServiceWrapper;
import unnamed.CreatePlaylistObserver;
import unnamed.CreatePlaylistPage;
import unnamed.ErrorController;
import unnamed.ServiceProvider2;
import unnamed.Tracker;

public class CreatePlaylistView extends BaseDataView
   {
   private CustomEditText nameField;
   private View clearButton;
   
   /**
    * Holds the return code of the last add request; it is checked right after the call and stays
    * zero until a request is sent.
    */
   private int addResult = 0;
 
   
   public CreatePlaylistView(Context context)
      {
      super(context);
      }

   
   protected OnClickListener createClickListener = new OnClickListener()
   {
   public void onClick(View v)
      {
      // Touch routing to the name field is released as soon as the user submits.
      ViewHandlerProvider.hostConsumesTouch(false, nameField);
      final String msg = nameField.getTextValue().toString();
      
      
      
      ContentServiceWrapper wrapper = ServiceProvider2.getRdio();
      // An empty name or an unavailable service makes submit do nothing, and no error is shown.
      if(wrapper != null && msg != null && !msg.isEmpty())
         {
         ContentRequestParams params = ContentRequestParamsFactory.newInstance();
         params.setType( Media.MediaType.MEDIA_PLAYLIST );
         params.setName(msg);
         params.setValue(" ");
         
         params.setContextType( Media.MediaType.MEDIA_TRACK );
         // The track passed to setData takes precedence over the presenter's track. Its MD_ID
         // becomes the request's context id.
         params.setContextId((data != null ? data : getPlaylistPresenter().getTrack()).getMetadata( Media.MetadataKey.MD_ID ));
         params.setUserRequest(true);
         Tracker.raise(new Tracker( 8 ) );
         addResult = wrapper.add( params, new CreatePlaylistObserver(msg, true)
            {
            @Override
            protected void onComplete()
               {
               // A hosting dialog (the page's pending action) closes once the playlist exists.
               CreatePlaylistPage page = getPlaylistPresenter();
               if (page != null)
                  {
                  page.runPendingAction();
                  }
               }
            } );
         // Only the code returned by add is checked here; later outcomes go to the
         // CreatePlaylistObserver.
         if(!ErrorController.isSuccessCode( addResult ))
            {
            ErrorController.showError( ErrorController.createErrorWithParam(  addResult, -120000) );
            }
         }
      
      }
   
   };
   
   
   /**
    * The track the new playlist is created with, when the view is given it directly (the v3
    * add-to-playlist sheet); otherwise the presenter's track is used.
    */
   private Track data;

   public void setData(Track track)
      {
      data = track;
      }

   public CreatePlaylistPage getPlaylistPresenter()
      {
      return (CreatePlaylistPage)super.getPlayable();
      }




   @Override
   public void onDetach()
      {
      ViewHandlerProvider.hostConsumesTouch(false, nameField);
      super.onDetach();
      }




   @Override
   public void onCancel()
      {
      // Every listener is removed and both fields are nulled, so initViews must run again before
      // the form works. The clear button's listener dereferences nameField, so it is removed as
      // well.
      nameField.setEditorListener(null);
      nameField.setOnFocusChangeListener(null);
      nameField = null;
      clearButton.setOnClickListener(null);
      clearButton = null;
      super.onCancel();
      }




   public CreatePlaylistView(Context context, AttributeSet attrs)
      {
      super(context, attrs);
      }

   @Override
   public void initViews(int viewId)
      {
      super.initViews(viewId);

      nameField = (CustomEditText)findViewById(AppResources.ViewIds.playlistName );
      // Only on tablets is the input mode set explicitly, to plain text.
      if(AppInfo.isTablet())
         {
         nameField.setInputMode( InputType.TYPE_CLASS_TEXT );
         }
      nameField.setEditorListener(new TextView.OnEditorActionListener()
         {
         @Override
         public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
            // Every editor action submits, whatever its actionId, and is reported as handled.
            createClickListener.onClick( null );
            return true;
            }
         });
      nameField.setFocusableInTouchMode( true );
      nameField.setFocusable( true );
      nameField.setOnFocusChangeListener( getOnFocusChangeListener() );
     
      
      clearButton = findViewById( AppResources.ViewIds.clearName);
      clearButton.setOnClickListener(new OnClickListener()
         {
         
         @Override
         public void onClick(View v)
            {
            nameField.setTextValue("");
            }
         });
      
      addMenuButton();
      // The save button shares createClickListener with the keyboard action, so both submit the
      // same way.
      addRightButton(AppResources.ColorIds2.saveIcon, createClickListener, AppResources.ViewIds.saveButton, 0);
      }

   @Override
   public void onShow()
      {
      super.onShow();
      // Touch capture for the name field starts here, once the view is shown.
      ViewHandlerProvider.hostConsumesTouch(true, nameField);
      }
   }
