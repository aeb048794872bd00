package media;

import com.stark.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

/** The pictures picked in the album for the music album, in the order they were picked. */
public class SelectedMediaHolder {
    public static final List<SelectMediaEntity> selectedMedia = new ArrayList<>();
}
