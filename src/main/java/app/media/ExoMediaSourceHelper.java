/*
 * Builds ExoPlayer media sources for a URL, choosing RTMP or RTSP by URI scheme, and otherwise
 * DASH, HLS or progressive by substrings of the URL. One process-wide instance from getInstance
 * holds the application context, a disk cache and an OkHttp data source factory, the last two
 * created on first use and then shared by every later build. For HTTP-style sources, the shared
 * HTTP factory is wrapped either in a DefaultDataSourceFactory or in a cache factory layered over
 * it. Per-call headers are written into that shared HTTP factory, so they persist for sources
 * built afterwards.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class ExoMediaSourceHelper {
   /**
    * Set once by getInstance and then returned to every caller.
    */
   public static ExoMediaSourceHelper instance;
   private static short[] encoded = {5830, 5824, 5849, 5828, 7497, 7503, 7496, 7499, 2029, 1966, 1971, 1959, 1285, 1350,
         1304, 1374, 1299, 7602, 7599, 7608, 7674, 7585, 7614, 7603, 7602, 7608, 7674, 7604, 7606, 7604, 7615, 7602,
         9359, 9385, 9407, 9384, 9463, 9371, 9405, 9407, 9396, 9390, 6770, 6772, 6754, 6773, 6726, 6752, 6754, 6761,
         6771};
   public final Context context;
   public Cache cache;
   public final String userAgent;
   public OkHttpDataSource.Factory httpFactory;
   public OkHttpClient okHttpClient = null;

   // Decodes an XOR-obfuscated string from the encoded table.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int i = 0; i < end - start; i++) {
         chars[i] = (char) (encoded[start + i] ^ key);
      }
      return new String(chars);
   }

   public ExoMediaSourceHelper(Context context) {
      // The application context is kept so the long-lived shared instance does not hold on to an
      // Activity.
      this.context = context.getApplicationContext();
      // Built once from the app's label; it is the user agent given to the HTTP factory unless
      // headers override it later.
      this.userAgent = Util.getUserAgent(this.context, this.context.getApplicationInfo().name);
   }

   public static ExoMediaSourceHelper getInstance(Context context) {
      // Double-checked creation: only the first caller's context is used, and later contexts are
      // ignored.
      if (instance == null) {
         synchronized(ExoMediaSourceHelper.class) {
            if (instance == null) {
               instance = new ExoMediaSourceHelper(context);
            }
         }
      }

      return instance;
   }

   /**
    * The cache is created once and then reused, because SimpleCache allows only one instance per
    * directory. With FLAG_IGNORE_CACHE_ON_ERROR, data comes from upstream when a cache read
    * fails.
    */
   public final DataSource.Factory createCacheDataSourceFactory() {
      if (this.cache == null) {
         this.cache = this.createCache();
      }

      return (new CacheDataSource.Factory())
         .setCache(this.cache)
         .setUpstreamDataSourceFactory(this.createUpstreamDataSourceFactory())
         .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
   }

   public final DataSource.Factory createUpstreamDataSourceFactory() {
      // DefaultDataSourceFactory serves local URIs such as files, assets and content itself and
      // hands network URIs to the shared HTTP factory.
      return new DefaultDataSourceFactory(this.context, this.getHttpDataSourceFactory());
   }

   public final DataSource.Factory getHttpDataSourceFactory() {
      // Created once, so its user agent and default request properties are shared by every source
      // built afterwards.
      if (this.httpFactory == null) {
         // The client is captured here, so setOkHttpClient only has an effect if it is called
         // before this first creation.
         this.httpFactory = new OkHttpDataSource.Factory(this.okHttpClient)
         .setUserAgent(
               this.userAgent
         );
      }

      return this.httpFactory;
   }

   public MediaSource buildMediaSource(String url, Map<String, String> headers) {
      // Same as the three-argument form with caching off.
      return this.buildMediaSource(url, headers, false);
   }

   public MediaSource buildMediaSource(String url, Map<String, String> headers, boolean bCache) {
      Uri uri = Uri.parse(url);
      String proto = uri.getScheme();
      // The first table scheme gets an RTMP-backed progressive source; headers and the cache flag
      // are not used on this path.
      if (decode(0, 4, 5812).equals(proto)) {
         ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(new RtmpDataSourceFactory(null));
         return factory.createMediaSource(MediaItem.fromUri(uri));
      } else {
         proto = uri.getScheme();
         // The second table scheme gets an RTSP source, which also skips headers and the cache.
         if (decode(4, 8, 7483).equals(proto)) {
            RtspMediaSource.Factory factory = new RtspMediaSource.Factory();
            return factory.createMediaSource(MediaItem.fromUri(uri));
         } else {
            int type = this.getStreamType(url);
            DataSource.Factory factory;
            // With caching on, reads go through the shared SimpleCache first and fall back to the
            // network.
            if (bCache) {
               factory = this.createCacheDataSourceFactory();
            } else {
               factory = this.createUpstreamDataSourceFactory();
            }

            // Both factory paths above call getHttpDataSourceFactory, so this is always non-null
            // here; headers are applied to that shared factory, which the returned source reads
            // through.
            if (this.httpFactory != null) {
               this.applyRequestHeaders(headers);
            }

            switch(type) {
               case C.CONTENT_TYPE_DASH:
                  return new DashMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
               // SS and every other value build a progressive source, including the
               // CONTENT_TYPE_OTHER that getStreamType returns.
               case C.CONTENT_TYPE_SS:
               default:
                  return new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
               case C.CONTENT_TYPE_HLS:
                  return new HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
            }
         }
      }
   }

   /**
    * Matches substrings of the whole lowercased URL, query included. When both patterns occur, the
    * first one wins; anything else is CONTENT_TYPE_OTHER and builds a progressive source.
    */
   public final int getStreamType(String url) {
      String lowerUrl = url.toLowerCase();
      // The DASH marker is tested first, so a URL containing both table markers is classed as
      // DASH.
      if (lowerUrl.contains(decode(8, 12, 1987))) {
         return C.CONTENT_TYPE_DASH;
      } else {
         return lowerUrl.contains(decode(12, 17, 1323)) ? C.CONTENT_TYPE_HLS : C.CONTENT_TYPE_OTHER;
      }
   }

   public final Cache createCache() {
      // The cache lives in a subfolder of the external cache dir; once total size passes 536870912
      // bytes (512 × 1024 × 1024, 512 MiB), the least recently used content is evicted.
      return new SimpleCache(new File(this.context.getExternalCacheDir(), decode(17, 32, 7639)), new LeastRecentlyUsedCacheEvictor(536870912L), new ExoDatabaseProvider(this.context));
   }

   public final void applyRequestHeaders(Map<String, String> headers) {
      // A null or empty map leaves the factory's earlier request properties in place.
      if (headers != null && headers.size() > 0) {
         String key = decode(32, 42, 9434);
         if (headers.containsKey(key)) {
            // Removing the entry mutates the caller's map and keeps the agent from also being sent
            // as an ordinary request property; a blank value is dropped without being applied.
            String usr_agent = headers.remove(key);
            if (!TextUtils.isEmpty(usr_agent)) {
               try {
                  // Override the factory's user agent through reflection
                  Field field = this.httpFactory.getClass().getDeclaredField(decode(42, 51, 6663));
                  field.setAccessible(true);
                  field.set(this.httpFactory, usr_agent.trim());
               } catch (Exception e) {
               }
            }
         }

         // Values are trimmed in place in the caller's map; only values of existing keys are
         // replaced, so no keys are added or removed during the loop.
         for (String name : headers.keySet()) {
            String value = headers.get(name);
            if (value != null) {
               headers.put(name, value.trim());
            }
         }

         // Replaces the factory's earlier default properties with this map, so headers from a
         // previous call are not kept.
         this.httpFactory.setDefaultRequestProperties(headers);
      }

   }

   public void setOkHttpClient(OkHttpClient okHttpClient) {
      // Only read when the HTTP factory is first built.
      this.okHttpClient = okHttpClient;
   }
}
