/*
 * Single screen that loads banner and interstitial ads, builds a fixed list of URL-backed audio
 * tracks, hands it to the JcPlayerView and lists that view's playlist in a RecyclerView. Tapping a
 * row plays the entry at the same index in the player's playlist. Tapping the player view shows
 * the interstitial if one has loaded, and each close starts a new load so a later tap can show a
 * fresh one. The player depends on the activity lifecycle: a notification is created on every
 * pause and the player is killed on destroy. Paths the player reports as invalid are shown in a
 * toast.
 */
package com.pelmerio.lagumeggyzmp3;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pelmerio.betaplayer.JcAudio;
import com.pelmerio.betaplayer.JcPlayerView;

import java.util.ArrayList;

/**
 * Implements the player's invalid-path callback so that onCreate can register the activity itself
 * as the listener.
 */
public class MainActivity extends AppCompatActivity
        implements JcPlayerView.OnInvalidPathListener{

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Created and first loaded in onCreate, reloaded from its own close callback, and shown only
     * from the player view's click listener.
     */
    private InterstitialAd mInterstitialAd;

    private RecyclerView recyclerView;
    /**
     * Assigned in onCreate; onPause, onDestroy and adapterSetup all dereference it, so they rely
     * on onCreate having run first.
     */
    private JcPlayerView player;
    /**
     * Built from the player's playlist, so a row position is also an index into that playlist.
     */
    private AudioAdapter audioAdapter;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Requested right away because loading is asynchronous; the first tap on the player only
        // shows it if this request has already finished.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown interstitial cannot be shown a second time, so a new request is made
                // after each close; without it isLoaded would stay false after the first showing.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Initializes the Mobile Ads SDK with the app id before the banner below is requested.
        MobileAds.initialize(getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");
        // The banner view comes from the layout and gets a default request with no extra
        // targeting.
        mAdView = findViewById(R.id.admob);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Views are looked up only after setContentView; before it findViewById would return null.
        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);

        // List order is display and playback order: the first thirteen entries come from one
        // server folder and the remaining thirty-two from its tmbh subfolder, forty-five in all.
        // Two titles appear twice, but each copy has a different URL, so each is a separate track.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();

        // Each call pairs a display title with its URL, and spaces in the file names are
        // percent-encoded as %20 so the URL is valid.
        jcAudios.add(JcAudio.createFromURL("Takut sengsara", "http://203.0.113.10/mp3/Meggi%20Z/01.%20Takut%20Sengsara.mp3"));
        jcAudios.add(JcAudio.createFromURL("Senyum membawa luka", "http://203.0.113.10/mp3/Meggi%20Z/02.%20Senyum%20Membawa%20Luka.mp3"));
        jcAudios.add(JcAudio.createFromURL("Permisi", "http://203.0.113.10/mp3/Meggi%20Z/03.%20Permisi.mp3"));
        jcAudios.add(JcAudio.createFromURL("Sakit hati", "http://203.0.113.10/mp3/Meggi%20Z/04.%20Sakit%20Hati.mp3"));
        jcAudios.add(JcAudio.createFromURL("Lebih baik sakit gigi", "http://203.0.113.10/mp3/Meggi%20Z/05.%20Lebih%20Baik%20Sakit%20Gigi.mp3"));
        jcAudios.add(JcAudio.createFromURL("Tanda Cinta", "http://203.0.113.10/mp3/Meggi%20Z/06.%20Tanda%20Cinta.mp3"));
        jcAudios.add(JcAudio.createFromURL("Cinta hitam", "http://203.0.113.10/mp3/Meggi%20Z/07.%20Cinta%20Hitam.mp3"));
        jcAudios.add(JcAudio.createFromURL("Air mata cinta", "http://203.0.113.10/mp3/Meggi%20Z/08.%20Mata%20Air%20Cinta.mp3"));
        jcAudios.add(JcAudio.createFromURL("Renungkanlah", "http://203.0.113.10/mp3/Meggi%20Z/09.%20Renungkanlah.mp3"));
        jcAudios.add(JcAudio.createFromURL("Merana", "http://203.0.113.10/mp3/Meggi%20Z/10.%20Merana.mp3"));
        jcAudios.add(JcAudio.createFromURL("Masih punya cinta", "http://203.0.113.10/mp3/Meggi%20Z/11.%20Masih%20Punya%20Cinta.mp3"));
        jcAudios.add(JcAudio.createFromURL("Baju Cinta", "http://203.0.113.10/mp3/Meggi%20Z/12.%20Baju%20Cinta.mp3"));





        jcAudios.add(JcAudio.createFromURL("Benang biru", "http://203.0.113.10/mp3/Meggi%20Z/13.%20Benang%20Biru.mp3"));
        jcAudios.add(JcAudio.createFromURL("Bayanganmu","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Bayanganmu.mp3"));
        jcAudios.add(JcAudio.createFromURL("Berdarah lagi","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Berdarah%20Lagi.mp3"));
        jcAudios.add(JcAudio.createFromURL("Bunga seribu tangkai","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Bunga%20Seribu%20Tangkai.mp3"));
        jcAudios.add(JcAudio.createFromURL("Cape hati","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Cape%20Hati.mp3"));
        jcAudios.add(JcAudio.createFromURL("Cermin cinta","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Cermin%20Cinta.mp3"));
        jcAudios.add(JcAudio.createFromURL("Cinta bukan cabe rawit","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Cinta%20Bukan%20Cabe%20Rawit.mp3"));
        jcAudios.add(JcAudio.createFromURL("Cinta hitam","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Cinta%20Hitam.mp3"));
        jcAudios.add(JcAudio.createFromURL("Daun pembungkus nasi","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Daun%20Pembungkus%20Nasi.mp3"));
        jcAudios.add(JcAudio.createFromURL("Dua cawan","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Dua%20Cawan.mp3"));
        jcAudios.add(JcAudio.createFromURL("Hinalah sepuas hatimu","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Hinalah%20Sepuas%20Hatimu.mp3"));
        jcAudios.add(JcAudio.createFromURL("Hutang cinta","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Hutang%20Cinta.mp3"));
        jcAudios.add(JcAudio.createFromURL("Jandaku","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Jandaku.mp3"));
        jcAudios.add(JcAudio.createFromURL("Jangan tawar lagi","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Jangan%20Tawar%20Lagi.mp3"));
        jcAudios.add(JcAudio.createFromURL("Nasib cinta anak desa","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Nasib%20Cinta%20Anak%20Desa.mp3"));
        jcAudios.add(JcAudio.createFromURL("Radio cinta","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Radio%20Cinta.mp3"));
        jcAudios.add(JcAudio.createFromURL("SUMI","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20SUMI.mp3"));
        jcAudios.add(JcAudio.createFromURL("Selamat tinggal kekasih","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Selamat%20Tinggal%20Kekasih.mp3"));
        jcAudios.add(JcAudio.createFromURL("Seribu benang cinta","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Seribu%20Benang%20Cinta.mp3"));
        jcAudios.add(JcAudio.createFromURL("Sinar ayu","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Sinar%20Ayu.mp3"));
        jcAudios.add(JcAudio.createFromURL("Sri kapan kau kembali minggat","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Sri%20Kapan%20Kau%20Kembali%20Minggat.mp3"));
        jcAudios.add(JcAudio.createFromURL("Surat merah muda","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Surat%20Merah%20Muda.mp3"));
        jcAudios.add(JcAudio.createFromURL("Surat terakhir","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Surat%20Terakhir.mp3"));
        jcAudios.add(JcAudio.createFromURL("Tajamnya cinta","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Tajamnya%20Cinta.mp3"));
        jcAudios.add(JcAudio.createFromURL("Takut sengsara","http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Takut%20Sengsara.mp3"));
        jcAudios.add(JcAudio.createFromURL("Surat undangan", "http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Surat%20Undangan.mp3"));
        jcAudios.add(JcAudio.createFromURL("Takut dosa", "http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Takut%20Dosa.mp3"));
        jcAudios.add(JcAudio.createFromURL("Terkaya di dunia", "http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Terkaya%20didunia.mp3"));
        jcAudios.add(JcAudio.createFromURL("Terlanjur basah", "http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Terlanjur%20Basah.mp3"));
        jcAudios.add(JcAudio.createFromURL("Usah di kejar lagi", "http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Usah%20Di%20Kejar%20Lagi.mp3"));
        jcAudios.add(JcAudio.createFromURL("Yang terakhir", "http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Yang%20Terakhir.mp3"));
        jcAudios.add(JcAudio.createFromURL("Tak setia", "http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Tak%20Setia.mp3"));
        jcAudios.add(JcAudio.createFromURL("Susah hati", "http://203.0.113.10/mp3/Meggi%20Z/tmbh/Meggy%20Z%20-%20Susah%20Hati.mp3"));

        // Must come before adapterSetup, which reads player.getMyPlaylist() to build the list.
        player.initPlaylist(jcAudios);

        // The click listener is set on the player view as a whole, so a tap anywhere on it tries
        // to show the interstitial.
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // Nothing is shown in this case; the next tap checks isLoaded again.
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        // Registered after initPlaylist, so onPathError below receives the entry whose path the
        // player rejects.
        player.registerInvalidPathListener(this);

        // Runs last, once the playlist and listeners are in place.
        adapterSetup();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Runs on every pause, including the pause that comes before onDestroy.
        player.createNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy on every destroy, including recreation on rotation, so
        // playback does not outlive this activity instance.
        player.kill();
    }

    /**
     * Row positions from the adapter are used directly as playlist indices. This is correct only
     * because the adapter is built from the same getMyPlaylist() result that the click handler
     * reads. For example, tapping the first row plays index 0, "Takut sengsara" from the first
     * folder.
     */
    protected void adapterSetup() {
        audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // List.get throws IndexOutOfBoundsException for a position outside the playlist.
                player.playAudio(player.getMyPlaylist().get(position));
            }
        });

        // Vertical list with reverseLayout false, so the first playlist entry sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is set after the layout manager so the list can lay out as soon as it has
        // data.
        recyclerView.setAdapter(audioAdapter);

        // Disable change animations on items.
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        // The toast shows the rejected entry's path followed by a fixed suffix, using the long
        // display duration.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }
}
