/*
 * Picks drawable resource ids for input sources and loads, scales and fades artwork for image
 * views. getSourceIconFor finds a player by id, or the current one, through findPlayer and lets
 * two device traits pick between alternative ids. getScaledDrawable supplies a default image
 * fitted to a pixel size. loadScaledArt reads the image bounds with readImageBounds first, so it
 * can choose a sample size, then decodes the file into a size-by-size square. It falls back to
 * that default whenever opening or decoding fails. The alpha helpers set image or view opacity
 * from a 0-255 value.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velrofen.heos.phone.AppResources.ColorIds2;

import java.io.FileInputStream;
import java.io.InputStream;

public class ImageUtil
{
    
    /**
     * A pid of 0 selects the current player; any other value is looked up by id. Returns null when
     * no player is found, and callers then treat both device traits as false.
     */
    private static DeviceConfigWrapper findPlayer( int iPid )
    {
        DevicePlayer player;
        if( iPid != 0 )
        {
            player = PlayerManager.getPlayerById( iPid );
        }
        else
        {
            player = PlayerManager.getCurrentPlayer();
        }
        return player != null ? DeviceConfigProvider.getDevice( player.getId() ) : null;
    }
    
    /**
     * Same as getSourceIconFor with pid 0, so it uses the current player's traits.
     */
    static public int getSourceIcon( SourceType eType )
    {
        return getSourceIconFor( eType, 0 );
    }
    
    /**
     * Returns 0 for any type not matched below. With no player found, both traits are false, so
     * AUX_AVR to AUX_7 take their second-listed id and BLUETOOTH takes ColorIds2.g6. Several types
     * share one id: HIFI_TUNER with TUNER; CD_EMPTY, CD_DATA, ALEXA and OPTICAL; MEDIA_PLAYER and
     * AUX_8K with the fy22 AUX_AVR id.
     */
    static public int getSourceIconFor( SourceType eType, int iPid )
    {
        boolean avr_target_like_fy22;
        boolean bt_le;
        
        DeviceConfigWrapper player = findPlayer( iPid );
        
        if( player != null && player.isFy22OrFy23() )
        {
            avr_target_like_fy22 = true;
        }
        else
        {
            avr_target_like_fy22 = false;
        }
        
        if( player != null && player.hasBtLeAudio() )
        {
            bt_le = true;
        }
        else
        {
            bt_le = false;
        }
        
        if( eType == SourceType.HIFI_TUNER )
        {
            return ColorIds2.M7;
        }
        else if( eType == SourceType.AUX_AVR )
        {
            // Only AUX_AVR through AUX_7 depend on isFy22OrFy23; each picks from one of two id
            // sets.
            if( avr_target_like_fy22 )
            {
                return ColorIds2.q7;
            }
            return ColorIds2.a7;
        }
        else if( eType == SourceType.AUX_1 )
        {
            if( avr_target_like_fy22 )
            {
                return ColorIds2.r7;
            }
            return ColorIds2.b7;
        }
        else if( eType == SourceType.AUX_2 )
        {
            if( avr_target_like_fy22 )
            {
                return ColorIds2.s7;
            }
            return ColorIds2.c7;
        }
        else if( eType == SourceType.AUX_3 )
        {
            if( avr_target_like_fy22 )
            {
                return ColorIds2.t7;
            }
            return ColorIds2.d7;
        }
        else if( eType == SourceType.AUX_4 )
        {
            if( avr_target_like_fy22 )
            {
                return ColorIds2.u7;
            }
            return ColorIds2.e7;
        }
        else if( eType == SourceType.AUX_5 )
        {
            if( avr_target_like_fy22 )
            {
                return ColorIds2.v7;
            }
            return ColorIds2.f7;
        }
        else if( eType == SourceType.AUX_6 )
        {
            if( avr_target_like_fy22 )
            {
                return ColorIds2.w7;
            }
            return ColorIds2.g7;
        }
        else if( eType == SourceType.AUX_7 )
        {
            if( avr_target_like_fy22 )
            {
                return ColorIds2.x7;
            }
            return ColorIds2.h7;
        }
        else if( eType == SourceType.BLUERAY )
        {
            return ColorIds2.i7;
        }
        else if( eType == SourceType.CABLE_SAT )
        {
            return ColorIds2.j7;
        }
        else if( eType == SourceType.CD || eType == SourceType.CD_MUSIC )
        {
            return ColorIds2.k7;
        }
        else if( eType == SourceType.CD_EMPTY || eType == SourceType.CD_DATA )
        {
            return ColorIds2.A0;
        }
        else if( eType == SourceType.DVD )
        {
            return ColorIds2.l7;
        }
        else if( eType == SourceType.GAME )
        {
            return ColorIds2.m7;
        }
        else if( eType == SourceType.GAME1 )
        {
            return ColorIds2.n7;
        }
        else if( eType == SourceType.GAME2 )
        {
            return ColorIds2.o7;
        }
        else if( eType == SourceType.MEDIA_PLAYER )
        {
            return ColorIds2.q7;
        }
        else if( eType == SourceType.PHONO )
        {
            return ColorIds2.y7;
        }
        else if( eType == SourceType.TUNER )
        {
            return ColorIds2.M7;
        }
        else if( eType == SourceType.TV_AUDIO )
        {
            return ColorIds2.z7;
        }
        else if( eType == SourceType.HD_RADIO )
        {
            return ColorIds2.p7;
        }
        else if( eType == SourceType.AUX_8K )
        {
            return ColorIds2.q7;
        }
        else if( eType == SourceType.ALEXA )
        {
            return ColorIds2.A0;
        }
        else if( eType == SourceType.HDMI || eType == SourceType.TV || eType == SourceType.HDMI_ARC )
        {
            return ColorIds2.z7;
        }
        else if( eType == SourceType.OPTICAL )
        {
            return ColorIds2.A0;
        }
        else if( eType == SourceType.CUSTOM_URI )
        {
            return ColorIds2.N7;
        }
        else if( bt_le && ( eType == SourceType.BLUETOOTH_LE_AUDIO || eType == SourceType.BLUETOOTH ) )
        {
            if( eType == SourceType.BLUETOOTH_LE_AUDIO )
            {
                return ColorIds2.A7;
            }
            else
            {
                return ColorIds2.B7;
            }
        }
        else if( eType == SourceType.BLUETOOTH )
        {
            return ColorIds2.g6;
        }
        
        return 0; // None
    }

    public static void applyDrawable( ImageView imageView, int size, Uri oUri )
    {
        imageView.setImageDrawable(getScaledDrawable(size));
    }
    
    /**
     * size is in pixels, and dividing by density gives dp. For example, 600 px at density 3.0 is
     * 200 dp and picks A0, while 450 px (150 dp) picks B0. A size of 0 or below picks B0 and skips
     * all scaling.
     */
    public static Drawable getScaledDrawable( int size )
    {
        Resources resources = StringResources.getResources();
        Drawable def;
        if ( size/ DisplayMetricsHelper.getDensity() >= 200.0F) {
            def = resources.getDrawable( ColorIds2.A0);
        } else {
            def = resources.getDrawable( ColorIds2.B0);
        }
        
        if( size > 0 && def instanceof BitmapDrawable ) {
            Bitmap bmap = ((BitmapDrawable) def).getBitmap();
            
            // Bitmaps are only enlarged, never shrunk: a 512x512 bitmap with size 300 is returned
            // as is, while size 800 gives an 800x800 copy. The copy is square, so a non-square
            // bitmap is stretched.
            if( size > bmap.getHeight() || size > bmap.getWidth() ) {
                // Resize
                Bitmap resizedBitmap = Bitmap.createScaledBitmap( bmap, size, size, true );
                def = new BitmapDrawable( resources, resizedBitmap );
            }
        } else if( size > 0 && def instanceof VectorDrawable ) {
            // A vector is first drawn at its intrinsic size into an ARGB bitmap, then scaled up or
            // down to size x size. If any step throws, the error is logged and the unscaled vector
            // drawable is returned.
            try {
                Bitmap bitmap = Bitmap.createBitmap(
                        def.getIntrinsicWidth(),
                        def.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                def.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                def.draw(canvas);
                
                Bitmap resizedBitmap = Bitmap.createScaledBitmap( bitmap, size, size, true );
                def = new BitmapDrawable( resources, resizedBitmap );

            } catch (Exception ex) {
                Logger2.error("ImageUtil", "Exception Default drawable not resized");
            }
            
        }
        return def;
    }

    /** @deprecated */
    @Deprecated()
    public static Drawable loadScaledArt( Uri oUri, int size )
    {
        // A null or empty URI goes straight to the default drawable.
        if( oUri == null || oUri.compareTo( Uri.EMPTY ) == 0 )
        {
            return getScaledDrawable( size );
        }
        
        String strScheme = oUri.getScheme();
        // A scheme containing ".resource", such as android.resource, is opened through the
        // ContentResolver and decoded whole, with no scaling to size. A null decode or any
        // Throwable yields the default instead.
        if( !StringUtils.isEmpty( strScheme ) && strScheme.indexOf( ".resource" ) >= 0 )
        {
            try
            {
                ContentResolver cr = AppContext.get().getContentResolver();
                try( InputStream is = cr.openInputStream( oUri ) )
                {
                    Drawable d = Drawable.createFromStream( is, oUri.toString() );
                    return d != null ? d : getScaledDrawable( size );
                }
            }
            catch( Throwable t )
            {
                return getScaledDrawable( size );
            }
        }
        
        // Every other URI is read as a file path. An outWidth or outHeight of -1 from the bounds
        // pass means the header could not be decoded, so the default is used.
        BitmapFactory.Options options = readImageBounds( oUri );
        if( options == null || options.outWidth == -1 || options.outHeight == -1 )
        {
            return getScaledDrawable( size );
        }
        
        // Picks a power-of-two sample size no larger than the ratio of the long side to size. For
        // 1000x800 with size 300 the ratio is 1000/300 = 3 and highestOneBit(3) = 2, so the image
        // decodes at about 500x400. An image smaller than size gives ratio 0, which is clamped to
        // 1. size must be non-zero, since it is a divisor.
        int origSize = Math.max( options.outHeight, options.outWidth );
        int imgScale = Math.max( origSize / size, 1 );
        BitmapFactory.Options bo = new BitmapFactory.Options();
        bo.inSampleSize = Math.max( Integer.highestOneBit( imgScale ), 1 );
        bo.inDither = true;
        bo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        
        InputStream is = null;
        
        Bitmap tmp = null;
        
        try
        {
            is = new FileInputStream( oUri.getPath() );
            // A failed open or decode leaves tmp null, which ends in the default drawable; the
            // stream is closed either way.
            tmp = BitmapFactory.decodeStream( is, null, bo );
        }
        catch( Exception ex )
        {}
        finally
        {
            if( is != null )
            {
                try
                {
                    is.close();
                }
                catch( Exception ex )
                {}
            }
        }
        
        Bitmap res = null;
        
        if( tmp != null )
        {
            int iImageW = tmp.getWidth();
            int iImageH = tmp.getHeight();
            double iAspect = ( double )iImageW / ( double )iImageH;
            
            // Fits the longer side to size and keeps the aspect ratio: 500x400 has aspect 1.25 and
            // becomes 300x240. Square images take the else branch and become size x size.
            if( iAspect > 1 )
            {
                // Width > Height
                iImageW = size;
                iImageH = ( int )( iImageW / iAspect );
            }
            else
            {
                // Height => Width
                iImageH = size;
                iImageW = ( int )( iImageH * iAspect );
            }
            
            Logger2.debug( "AlbumArt", String.format( "Scale %d:%d -> %d:%d", tmp.getWidth(), tmp.getHeight(), iImageW, iImageH ) );
            
            // Centers the scaled image on a size x size canvas. For 300x240 the rectangle is
            // (0,30)-(300,270), leaving transparent 30 px bands above and below, because a new
            // ARGB_8888 bitmap starts out transparent.
            Rect destRect = new Rect( ( size - iImageW ) / 2, ( size - iImageH ) / 2, size - ( ( size - iImageW ) / 2 ), size - ( ( size - iImageH ) / 2 ) );
            
            res = Bitmap.createBitmap( size, size, Bitmap.Config.ARGB_8888 );
            Canvas cvs = new Canvas( res );
            Paint p = new Paint( Paint.FILTER_BITMAP_FLAG );
            cvs.drawBitmap( tmp, null, destRect, p );
            // The sampled decode is not needed once it is drawn into res, so its pixels are freed
            // here; tmp must not be used after this.
            tmp.recycle();
        }
        
        return res == null ? getScaledDrawable( size ) : new BitmapDrawable( StringResources.getResources(), res );
    }

    /** @deprecated */
    @Deprecated()
    public static Bitmap showScaledArt( ImageView view, Uri oUri, int size )
    {
        Drawable artworkDrawable = null;
        
        if( oUri == null || oUri.compareTo( Uri.EMPTY ) == 0 )
        {
            artworkDrawable = getScaledDrawable( size );
        }
        else
        {
            artworkDrawable = loadScaledArt( oUri, size );
        }
        
        if( view != null )
        {
            view.setImageDrawable( artworkDrawable );
        }
        
        // Returns the bitmap behind the drawable just shown, or null when that drawable is not a
        // BitmapDrawable, such as an unscaled vector default. A null view only skips setting the
        // image.
        if( artworkDrawable instanceof BitmapDrawable )
        {
            return ( ( BitmapDrawable )artworkDrawable ).getBitmap();
        }
        
        return null;
    }
    
    public static void setActiveAlpha( ImageView imageView, boolean bActive )
    {
        // 0xFF is fully opaque; 0x19 is 25 of 255, about 10% opacity.
        int alpha = bActive ? 0xFF : 0x19;
        setImageAlpha( imageView, alpha );
    }
    
    public static void setImageAlpha( ImageView view, int alpha )
    {
            view.setImageAlpha( alpha );
    }
    
    public static void setViewAlpha( View view, int alpha )
    {
        // Maps a 0-255 alpha onto View's 0-1 float: 25 becomes about 0.098 and 255 becomes 1.0.
        float alphaF = ( float )alpha / ( float )255; // Alpha from 0 to 1
        
        view.setAlpha( alphaF );
    }
    
    /**
     * Decodes only the header, so no pixel memory is allocated and only outWidth, outHeight and
     * the mime type are filled. It returns a non-null Options even when the file can't be opened;
     * a null URI fails inside the try and is swallowed the same way, leaving the fields as the new
     * object had them.
     */
    public static BitmapFactory.Options readImageBounds( Uri oUri )
    {
        InputStream is = null;
        BitmapFactory.Options result = new BitmapFactory.Options();
        result.inJustDecodeBounds = true;
        result.inPreferredConfig = Bitmap.Config.ARGB_8888;
        
        try
        {
            is = new FileInputStream( oUri.getPath() );
            BitmapFactory.decodeStream( is, null, result );
        }
        catch( Exception ex )
        {}
        finally
        {
            try
            {
                if( is != null )
                {
                    is.close();
                }
            }
            catch( Exception ex )
            {}
        }
        return result;
    }
}
