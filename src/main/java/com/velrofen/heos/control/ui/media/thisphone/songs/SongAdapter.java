/*
 * Feeds song rows to a ListView. Each row shows the title and art, plus either a 1-based number or
 * an artist and album subtitle with an optional letter header. The list given to the constructor
 * is sorted in place with SortComparator unless numbered or keepOrder is set, and setSongs later
 * swaps the list without sorting. getView reuses recycled rows through a ViewHolder stored as the
 * view's tag. For each row it decides whether the letter index shows by rescanning all songs with
 * isFirstOfLetter.
 */
package com.velrofen.heos.control.ui.media.thisphone.songs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.Logger4;
import unnamed.SongBase;
import unnamed.SortComparator;
import unnamed.Sortable;
import unnamed.StringUtils;

/**
 * List adapter for songs; sorts them unless the list is numbered or its order is kept.
 */
public class SongAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount, getItem and getItemId read it directly, so it must not be null
     * while the list is shown.
     */
    protected List<SongBase> songs;
    protected int sortType;
    protected boolean numbered;
    protected boolean keepOrder;

    public SongAdapter(Context context, List<SongBase> songs, int sortType) {
        this(context, songs, sortType, false, false);
    }

    public SongAdapter(Context context, List<SongBase> songs, int sortType, boolean numbered, boolean keepOrder) {
        this.songs = songs;
        this.sortType = sortType;
        this.numbered = numbered;
        this.keepOrder = keepOrder;
        Logger4.e("SongAdapter", "SongAdapter is used");
        if (!numbered && !keepOrder) {
            // Collections.sort reorders the caller's list itself, so the page's own list changes
            // order as well.
            Collections.sort(songs, new SortComparator());
        }
    }

    // True if the entry sorts first among the songs sharing its initial.
    private boolean isFirstOfLetter(Sortable entry) {
        // Each call scans every song and needs non-empty sort keys, since it reads their first
        // character. Example: with keys Abba, Alpha and Bee, the matches for Alpha are Abba and
        // Alpha, and the method returns true only if Alpha's id comes first after sorting.
        List<Sortable> matchingEntries = new ArrayList<Sortable>();
        if (entry instanceof SongBase) {
            for (int i = 0; i < getCount(); i++) {
                if (getSongs().get(i).getSortKey().charAt(0) == entry.getSortKey().charAt(0)) {
                    matchingEntries.add((Sortable) getSongs().get(i));
                }
            }
            Collections.sort(matchingEntries, new SortComparator());
            if (matchingEntries.get(0).getId() == entry.getId()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public List<SongBase> getSongs() {
        return songs;
    }

    protected String getDisplayName(SongBase data) {
        return data.name;
    }

    public void setSongs(List<SongBase> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    protected boolean shouldShowLetterIndex() {
        if (numbered) {
            return false;   //Never show index for numbered lists
        } else {
            // Example: 21 songs show the index, 20 do not.
            return (getCount() > 20);
        }
    }

    @Override
    public int getCount() {
        return getSongs().size();
    }

    @Override
    public Object getItem(int position) {
        return getSongs().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are song ids, which SongsView tells apart from the -1 that ListView reports for
        // header rows.
        return getSongs().get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = ViewHandlerProvider.getInflater();
            // The row layout is fixed when the row is inflated; numbered is set in the
            // constructor, so recycled rows match it.
            if (numbered) {
                convertView = inflater.inflate(AppResources.LayoutIds.numberedSongItem, parent, false);
            }
            else {
                convertView = inflater.inflate(AppResources.LayoutIds.songItem, parent, false);
            }
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        SongBase data = (SongBase) getItem(position);

        if (numbered) {
            // Positions are 0-based, so row 0 shows 1.
            String num = String.valueOf(position + 1);
            holder.number.setText(num);
            holder.number.setVisibility(View.VISIBLE);
        }
        else {
            holder.number.setVisibility(View.GONE);
        }

        holder.title.setText(getDisplayName(data));

        //Load art.
        ImageView imageView = holder.art;
        if (imageView != null) {
            long id = data.artId;
            // An artId of -1 means no art; the default image is set explicitly so a recycled row
            // does not keep another song's art.
            if (id != -1L) {
                ImageLoader.displayImageById(id, imageView);
            }
            else {
                imageView.setImageResource(AppResources.ColorIds2.defaultArt);
            }
        }

        if (!numbered) {
            // When the index is off, letterIndex is hidden on the recycled row.
            if (shouldShowLetterIndex()) {
                holder.letterIndex.setText(data.getSortKey().substring(0, 1));
                holder.letterIndex.setVisibility(isFirstOfLetter(data) ? View.VISIBLE : View.GONE);
            } else {
                holder.letterIndex.setVisibility(View.GONE);
            }
            String artist = data.artist;
            String album = data.album;
            // Example: artist X and album Y give "X - Y", while an empty album gives just "X".
            holder.subtitle.setText(String.format("%s%s", artist, StringUtils.isEmpty(album) ? "" : " - " + album));
        }

        return convertView;
    }

    private class ViewHolder {
        /**
         * Looked up once per inflated row and reused for every later bind of that row.
         */
        TextView number, title, subtitle, letterIndex;
        ImageView art;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(AppResources.ViewIds.title);
            number = view.findViewById(AppResources.ViewIds.number);
            art = view.findViewById(AppResources.ViewIds.art);
            subtitle = (TextView) view.findViewById(AppResources.ViewIds.subtitle);
            letterIndex = (TextView) view.findViewById(AppResources.ViewIds.letterIndex);
        }
    }
}
