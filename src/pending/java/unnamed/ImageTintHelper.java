/*
 * Reads and sets an ImageView's image tint list and tint mode. Each public method forwards to the
 * matching method of the nested ImageTintApi21 class, which calls the ImageView methods added in
 * API level 21 directly. Arguments and results pass through unchanged, so null values behave as
 * the ImageView methods define.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ImageTintHelper {
	
	/**
	 * Keeps the direct API 21 calls together in one nested class behind the public methods.
	 */
	static class ImageTintApi21 {
		static ColorStateList getImageTintList(ImageView imageView) {
			return imageView.getImageTintList();
		}

		static PorterDuff.Mode getImageTintMode(ImageView aView) {
			return aView.getImageTintMode();
		}

		static void setImageTintList(ImageView imageView, ColorStateList tint) {
			imageView.setImageTintList(tint);
		}

		static void setImageTintMode(ImageView imageView, android.graphics.PorterDuff.Mode tintMode) {
			imageView.setImageTintMode(tintMode);
		}
	}
	
	public static ColorStateList getImageTintList(ImageView view) {
		return ImageTintApi21.getImageTintList(view);
	}
	
	public static PorterDuff.Mode getImageTintMode(ImageView imageView) {
		return ImageTintApi21.getImageTintMode(imageView);
	}
	
	public static void setImageTintList(ImageView imageView, ColorStateList tint) {
		ImageTintApi21.setImageTintList(imageView, tint);
	}
	
	public static void setImageTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
		ImageTintApi21.setImageTintMode(imageView, tintMode);
	}
	
}
