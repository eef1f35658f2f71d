package com.developer.ditmar.playcast;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.developer.ditmar.playcast.ViewComponents.CheckLinks;
import com.developer.ditmar.playcast.ViewComponents.OnLoadUrl;

/**
 * The in-app player: resolves the extra "url" through CheckLinks (with the extra "token" for
 * pages that need it) and plays the result, with the extra "title" shown above it. A magnet link
 * is handed to the video view as it is.
 */
public class JiaoVideoPlayer extends AppCompatActivity {

    private final String exp1 = ".{1,}[.]chomikuj[.].{1,}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_video_player);
        TextView title = (TextView) findViewById(R.id.video_title);
        title.setText(getIntent().getStringExtra("title"));
        final VideoView video = (VideoView) findViewById(R.id.video);
        video.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("url");
        if (url.contains("magnet:?")) {
            play(video, url);
            return;
        }
        CheckLinks links = new CheckLinks(this, url);
        links.setLoladUrl(new OnLoadUrl() {
            public void onLoadUrl(String url, String html) {
                play(video, url);
            }

            public void onLoadProgess(String url) {
            }
        });
        if (url.matches(exp1)) {
            links.loadUrlLink(getIntent().getStringExtra("token"));
        } else {
            links.loadUrlLink();
        }
    }

    private void play(VideoView video, String url) {
        video.setVideoURI(Uri.parse(url));
        video.start();
    }
}
