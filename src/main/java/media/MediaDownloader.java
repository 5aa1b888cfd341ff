package media;

import androidx.fragment.app.Fragment;

public class MediaDownloader extends Fragment {
}
