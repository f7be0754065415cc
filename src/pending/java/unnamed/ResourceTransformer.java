package unnamed;

import android.content.Context;

/**
 * A transformation of a loaded resource.
 *
 * @param <T> The type of the resource that will be transformed.
 */
public abstract interface ResourceTransformer<T> extends Digest {

	/**
	 * Returns a transformed resource.
	 *
	 * @param context
	 *            A context.
	 * @param resource
	 *            The resource to transform.
	 * @param outWidth
	 *            The desired output width.
	 * @param outHeight
	 *            The desired output height.
	 */
	Holder<T> transform(Context context, Holder<T> resource, int outWidth, int outHeight);
}
