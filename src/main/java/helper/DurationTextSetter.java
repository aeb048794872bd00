package helper;

import android.widget.TextView;

import stark.common.basic.utils.MediaUtil;
import util.TimeFormatter;

public class DurationTextSetter {
    /** Shows the media file's duration, formatted with the pattern, in the text view. */
    public static void setDuration(String path, String pattern, TextView textView) {
        textView.setText(TimeFormatter.format(MediaUtil.getMediaMetadataInfo(path).getDuration(), pattern));
    }
}
