/*
 * List view over an AlbumMenu data set. While attached it is the menu's change listener, and it
 * clears that on detach. It picks one to three text lines per row from the kind of media. It also
 * keeps the layout id it was initialised with, which the menu reads back through getViewState.
 * Until initViews has run, getViewState returns the default zero.
 */
package com.velrofen.heos.control.ui.media.rdio;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.Page;
import unnamed.TextInfo;

public class AlbumPlaylistView extends BaseDataListView implements AlbumMenu.OnChangeListener
   {

   public AlbumPlaylistView(Context context)
      {
      super(context);
      }

   public AlbumPlaylistView(Context context, AttributeSet attrs)
      {
      super(context, attrs);
      }

   @Override
   public AlbumMenu getDataSet()
      {
      return (AlbumMenu)super.getDataSet();
      }

   @Override
   public void onDetach()
      {
      getDataSet().setListener(null);
      super.onDetach();
      }

   @Override
   protected TextInfo createTextInfo(final Media media)
      {
      // The order of checks matters: albums first, then music tracks, then Playlist instances. Any
      // other media, such as a station, falls through to a single title line.
      if ( media.isAlbum() || media.isMusicAlbum() )
         {
         return TextInfo.threeLines( media.getTitle(), media.getArtistName(),
                                                media.getMetadata( Media.MetadataKey.MD_RELEASE_DATE ) );
         }
      else if ( media.isMusicTrack() )
         {
         return TextInfo.threeLines( media.getTitle(), media.getAlbumName(), media.getArtistName() );
         }
      else if ( media instanceof Playlist )
         {
         return TextInfo.twoLines( media.getTitle(),
                            media.getMetadata( Media.MetadataKey.MD_DESC_AUTHOR ) );
         }

      return TextInfo.oneLine( media.getTitle() );
      }

   @Override
   public void onAttach(final Page page)
      {
      super.onAttach( page );
      // The listener is set after super.onAttach. onDetach reverses this by clearing the listener
      // before calling super.onDetach, so the menu keeps no reference to a detached view.
      getDataSet().setListener( this );
      }

   private int viewState;

   /** The layout id the view was set up with (initViews); the menu records it. */
   public int getViewState()
      {
      return viewState;
      }

   @Override
   public void initViews(final int viewId)
      {
      // The id is stored before super.initViews, so it is already readable during the superclass
      // set-up.
      viewState = viewId;
      super.initViews(viewId );
      addMenuButton();
      }

   }
