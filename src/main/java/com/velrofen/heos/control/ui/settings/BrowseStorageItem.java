/*
 * Lists the subfolders of one file-system directory as a page and moves through the tree by
 * pushing a new page for each step. The constructor reads the directory and adds an entry for each
 * subfolder that can be listed, after a ".." entry on every page but the root. Each entry's action
 * builds the next page from this page's path and pushes it, carrying the level over unchanged.
 * returnFromBrowse leaves the whole chain of these pages in one step.
 */
package com.velrofen.heos.control.ui.settings;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.LayoutIds;

import java.io.File;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.Page;
import unnamed.PageFilter;
import unnamed.StringUtils;

public class BrowseStorageItem extends BasePage2 {
   protected int level;
   protected String name;
   protected String path;

   public BrowseStorageItem(String path, int level) {
      this.level = -1;
      this.path = path;
      // The title is the part after the last slash, so "/sdcard/Music" shows "Music"; a path
      // without a slash is used whole.
      int slash = path.lastIndexOf("/");
      if (slash >= 0) {
         this.name = path.substring(slash + 1);
      } else {
         this.name = path;
      }

      this.level = level;
      if (!StringUtils.equalsExact("/", path)) {
         this.addFolderItem("..", false);
      }

      File directory = new File(path);
      // A path that is not a directory, or whose listing is null, yields a page with only the ".."
      // entry, or no entries at the root.
      if (directory.isDirectory()) {
         String[] entries = directory.list();
         if (entries != null) {
            String[] children = entries;
            slash = 0;

            for(int count = entries.length; slash < count; ++slash) {
               String child = children[slash];
               File childFile = new File(path + "/" + child);
               // Only subfolders whose own listing succeeds are added, so plain files and folders
               // that cannot be listed are left out.
               if (childFile.isDirectory() && childFile.list() != null) {
                  this.addFolderItem(child, false);
               }
            }
         }
      }

   }

   private void addFolderItem(final String folder, boolean useShortName) {
      BrowseStorageItem.FolderEntry entry = new BrowseStorageItem.FolderEntry(folder, useShortName);
      entry.setItemAction(new Runnable() {
         public void run() {
            BrowseStorageItem next;
            // Going up cuts the path at its last slash: for "/sdcard/Music" the first slash is at
            // 0 and the last at 7, giving "/sdcard"; for "/sdcard" both are 0, so the parent is
            // the root "/".
            if (StringUtils.equalsExact("..", folder)) {
               int first = BrowseStorageItem.this.path.indexOf("/");
               int last = BrowseStorageItem.this.path.lastIndexOf("/");
               if (first != last) {
                  next = new BrowseStorageItem(BrowseStorageItem.this.path.substring(0, last), BrowseStorageItem.this.level);
               } else {
                  next = new BrowseStorageItem("/", BrowseStorageItem.this.level);
               }
            } else {
               next = new BrowseStorageItem(BrowseStorageItem.this.path + "/" + folder, BrowseStorageItem.this.level);
            }

            ViewHandlerProvider.pushView(next);
         }
      });
      this.getItems().add(entry);
   }

   public int getListLayoutId() {
      return LayoutIds.browseStorageView;
   }

   public void returnFromBrowse() {
      // The filter matches any page that is not a BrowseStorageItem, so every stacked folder page
      // is passed over at once.
      ViewHandlerProvider.showViewWithFilter(new PageFilter() {
         public boolean matches(Page page) {
            return !(page instanceof BrowseStorageItem);
         }
      });
   }

   public int getLevel() {
      return this.level;
   }

   public String getPath() {
      return this.path;
   }

   public BrowseStorageView getView() {
      BrowseStorageView view = (BrowseStorageView)this.createLayoutInflater().inflate(this.getListLayoutId(), null);
      view.initViews(this.getListLayoutId());
      return view;
   }

   public String getTitle() {
      return this.name;
   }

   public static class FolderEntry extends BindableItem {
      protected String displayName;
      protected String fullPath;
      protected boolean useShortName;

      public FolderEntry(String path, boolean useShortName) {
         super(LayoutIds.storageFolderItem);
         this.useShortName = false;
         this.useShortName = useShortName;
         this.setPath(path);
      }

      public String getFullPath() {
         return this.fullPath;
      }

      public String getPrimaryText() {
         return this.displayName;
      }

      public void setPath(String path) {
         this.fullPath = path;
         int slash = path.lastIndexOf("/");
         // The display name keeps the last slash, so "a/b" shows "/b"; a name with no slash, a
         // slash only at index 0, or short-name mode shows the value whole.
         if (slash > 0 && !this.useShortName) {
            this.displayName = path.substring(slash);
         } else {
            this.displayName = path;
         }

      }
   }
}
