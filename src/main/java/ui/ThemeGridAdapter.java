package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The grid of the bundled theme videos: one cell per raw video, showing a frame of it.
 */
public class ThemeGridAdapter extends BaseAdapter {

    public final Context context;
    public final int[] raws;
    /**
     * Frames already taken, by position, so scrolling does not decode them again.
     */
    public final Bitmap[] frames;

    public ThemeGridAdapter(Context context, int[] raws) {
        this.context = context;
        this.raws = raws;
        this.frames = new Bitmap[raws.length];
    }

    @Override
    public int getCount() {
        return raws.length;
    }

    @Override
    public Object getItem(int position) {
        return raws[position];
    }

    @Override
    public long getItemId(int position) {
        return raws[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell;
        if (convertView instanceof ImageView) {
            cell = (ImageView) convertView;
        } else {
            cell = new ImageView(context);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics());
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setBackgroundColor(Color.BLACK);
        }
        cell.setImageBitmap(frameOf(position));
        return cell;
    }

    /**
     * A frame of the position's video (the same resource URI the theme screens play), or null
     * when the video cannot be read.
     */
    public Bitmap frameOf(int position) {
        if (frames[position] == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + raws[position]));
                frames[position] = retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                frames[position] = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return frames[position];
    }
}
