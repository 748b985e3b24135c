/*
 * Sets up process-wide state when the application starts: the application context goes into a
 * static holder, the app component is initialised, and the osmdroid map configuration is loaded
 * from the default shared preferences. When a saved base path exists on disk, the stored values
 * are read into the configuration. Otherwise default storage paths are chosen and the whole
 * configuration is written to preferences, so a later start can take the reading branch. The tile
 * file-system cache limit is then capped to the space the cache directory can use. Separately,
 * showError turns an API exception's code into a long toast through the code-to-resource map.
 */
package id.sydelix.oblelor;

import api.ApiException;
import errors.ErrorCode;
import errors.BadResponseErrorCode;
import errors.NetworkErrorCode;
import errors.InvalidFieldsErrorCode;

import app.oblelor.handlers.AppComponent;

import global.AppContextHolder;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;

import format.MessageFormatter;

import org.osmdroid.tileprovider.util.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SmwApp extends Application {

  // error code -> message string resource
  public final HashMap messageResIds = new HashMap<String, Integer>();

  {
    // Filled by the instance initializer, so the map is complete before onCreate and before any
    // showError call. If two of these objects yield the same code, the later put replaces the
    // earlier resource.
    messageResIds.put(new ErrorCode(3).code, 2131951971);
    messageResIds.put(new ErrorCode(0).code, 2131951760);
    messageResIds.put(new ErrorCode(1).code, 2131951765);
    messageResIds.put(new ErrorCode(6).code, 2131952085);
    messageResIds.put(new ErrorCode(5).code, 2131952082);
    messageResIds.put(new InvalidFieldsErrorCode("").code, 2131952081);

    messageResIds.put(new NetworkErrorCode().code, 2131951982);
    messageResIds.put(new BadResponseErrorCode().code, 2131951761);

    messageResIds.put(new ErrorCode("").code, 2131951843);
  }

  /**
   * Codes that are not in the map show nothing, so an unknown error is dropped without a message.
   * The application context is used, so the toast does not depend on any activity being alive.
   */
  public final void showError(final ApiException exception) {
    final Context context = getApplicationContext();
    if (messageResIds.containsKey(exception.code)) {
      Toast.makeText(context, (int) messageResIds.get(exception.code), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    // Set before the component is initialised, so the holder is already filled when init runs and
    // for any later code that has no Context of its own.
    AppContextHolder.context = getApplicationContext().getApplicationContext();
    AppComponent.getInstance().init(getApplicationContext());

    //Load/Initialize the osmdroid configuration
    Context ctx = getApplicationContext();
    // The osmdroid configuration is one shared instance; every setter below changes what map views
    // created later in the process will use.
    final IConfigurationProvider config = Configuration.getInstance();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    // package name and version code
    String packageVersion;
    if (ctx == null) {
      packageVersion = null;
    } else {
      packageVersion = ctx.getPackageName();
      try {
        // Produces "name/versionCode", e.g. "id.sydelix.oblelor/12". If the lookup fails, only
        // the package name is kept.
        packageVersion = packageVersion + "/" + ctx.getPackageManager().getPackageInfo(packageVersion, PackageManager.GET_META_DATA).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        // keep the package name alone
      }
    }

    //Now, if there are saved preferences use them, if not, use defaults.
    String basePathString = prefs.getString("osmdroid.basePath", null);
    // Taken once for both branches: the saved branch clears and refills this map in place, and the
    // default branch reads it to persist the current headers.
    final Map<String, String> headers = config.getAdditionalHttpRequestProperties();
    // Saved values are used only when a base path is stored and that directory still exists. On
    // first start, or after the directory was removed, the else branch rebuilds defaults.
    if (basePathString != null && new File(basePathString).exists()) {
      // The key was just found non-null, so the config fallback here is not reached. The cache
      // path below may still be missing, and then it falls back to the default tile cache for this
      // context.
      final File basePath = new File(prefs.getString("osmdroid.basePath", config.getOsmdroidBasePath(ctx).getAbsolutePath()));
      config.setOsmdroidBasePath(basePath);

      final File cachePath = new File(prefs.getString("osmdroid.cachePath", config.getOsmdroidTileCache(ctx).getAbsolutePath()));
      config.setOsmdroidTileCache(cachePath);

      // Each read passes the current config value as its default, so a missing key leaves that
      // setting unchanged.
      config.setDebugMode(prefs.getBoolean("osmdroid.DebugMode", config.isDebugMode()));
      config.setDebugMapTileDownloader(prefs.getBoolean("osmdroid.DebugDownloading", config.isDebugMapTileDownloader()));
      config.setDebugMapView(prefs.getBoolean("osmdroid.DebugMapView", config.isDebugMapView()));
      config.setDebugTileProviders(prefs.getBoolean("osmdroid.DebugTileProvider", config.isDebugTileProviders()));
      config.setMapViewHardwareAccelerated(prefs.getBoolean("osmdroid.HardwareAcceleration", config.isMapViewHardwareAccelerated()));

      config.setUserAgentValue(prefs.getString("osmdroid.userAgentValue", ctx.getPackageName()));

      if (headers != null) {
        headers.clear();
        for (String key : prefs.getAll().keySet()) {
          // The prefix is 39 characters long, so a key such as
          // osmdroid.additionalHttpRequestProperty.Referer yields the header name Referer.
          if (key != null && key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
            // strip the prefix, the rest is the header name
            headers.put(key.substring(39), prefs.getString(key, null));
          }
        }
      }

      config.setGpsWaitTime(prefs.getLong("osmdroid.gpsWaitTime", config.getGpsWaitTime()));
      // Stored ints are narrowed to short, so a value above 32767 wraps; for example, 40000
      // becomes -25536.
      config.setTileDownloadThreads((short) prefs.getInt("osmdroid.tileDownloadThreads", config.getTileDownloadThreads()));
      config.setTileFileSystemThreads((short) prefs.getInt("osmdroid.tileFileSystemThreads", config.getTileFileSystemThreads()));
      config.setTileDownloadMaxQueueSize((short) prefs.getInt("osmdroid.tileDownloadMaxQueueSize", config.getTileDownloadMaxQueueSize()));
      config.setTileFileSystemMaxQueueSize((short) prefs.getInt("osmdroid.tileFileSystemMaxQueueSize", config.getTileFileSystemMaxQueueSize()));

      //do not allow negative numbers
      if (prefs.getLong("osmdroid.ExpirationExtendedDuration", config.getExpirationExtendedDuration()) < 0) {
        // A stored negative duration such as -5 is replaced by 0; otherwise the key is read a
        // second time and applied as is.
        config.setExpirationExtendedDuration(0);
      } else {
        config.setExpirationExtendedDuration(prefs.getLong("osmdroid.ExpirationExtendedDuration", config.getExpirationExtendedDuration()));
      }
      config.setMapViewRecyclerFriendly(prefs.getBoolean("osmdroid.mapViewRecycler", config.isMapViewRecyclerFriendly()));
      config.setAnimationSpeedDefault(prefs.getInt("osmdroid.ZoomSpeedDefault", config.getAnimationSpeedDefault()));
      config.setAnimationSpeedShort(prefs.getInt("osmdroid.animationSpeedShort", config.getAnimationSpeedShort()));
      config.setCacheMapTileOvershoot((short) prefs.getInt("osmdroid.cacheTileOvershoot", config.getCacheMapTileOvershoot()));
      config.setMapTileDownloaderFollowRedirects(prefs.getBoolean("osmdroid.TileDownloaderFollowRedirects", config.isMapTileDownloaderFollowRedirects()));
      // Unlike the keys around it, a missing value falls back to false rather than to the current
      // config value.
      config.setEnforceTileSystemBounds(prefs.getBoolean("osmdroid.enforceTileSystemBounds", false));

      // Without the key, the override is left untouched. A stored -1 is first applied as a number
      // and then replaced by null, so -1 means no override; any other value is applied as the
      // override duration.
      if (prefs.contains("osmdroid.ExpirationOverride")) {
        long timeOverride = prefs.getLong("osmdroid.ExpirationOverride", -1);
        config.setExpirationOverrideDuration(timeOverride);
        if (timeOverride == -1) {
          config.setExpirationOverrideDuration(null);
        }
      }
    } else {
      //if there is no usable saved base path, set new defaults.

      File basePath = config.getOsmdroidBasePath(ctx);
      File tileCache = config.getOsmdroidTileCache(ctx);
      //if the default base path is missing or not writable, switch to the application internal directory
      if (!basePath.exists() || !StorageUtils.isWritable(basePath)) {
        // Falls back to an osmdroid folder in app-private storage with a tiles folder beneath it;
        // mkdirs on the tiles folder creates both levels.
        basePath = new File(ctx.getFilesDir(), "osmdroid");
        tileCache = new File(basePath, "tiles");
        tileCache.mkdirs();
      }
      // The chosen paths are saved first and then applied to the config; the second editor below
      // writes them again from the config, together with every other setting.
      SharedPreferences.Editor edit = prefs.edit();
      edit.putString("osmdroid.basePath", basePath.getAbsolutePath());
      edit.putString("osmdroid.cachePath", tileCache.getAbsolutePath());
      edit.apply();

      config.setOsmdroidBasePath(basePath);
      config.setOsmdroidTileCache(tileCache);

      config.setUserAgentValue(ctx.getPackageName());

      // Persists the full configuration, so the next start finds osmdroid.basePath and, if that
      // directory still exists, reads these values back in the saved branch.
      edit = prefs.edit();
      edit.putString("osmdroid.basePath", config.getOsmdroidBasePath().getAbsolutePath());
      edit.putString("osmdroid.cachePath", config.getOsmdroidTileCache().getAbsolutePath());
      edit.putBoolean("osmdroid.DebugMode", config.isDebugMode());
      edit.putBoolean("osmdroid.DebugDownloading", config.isDebugMapTileDownloader());
      edit.putBoolean("osmdroid.DebugMapView", config.isDebugMapView());
      edit.putBoolean("osmdroid.DebugTileProvider", config.isDebugTileProviders());
      edit.putBoolean("osmdroid.HardwareAcceleration", config.isMapViewHardwareAccelerated());
      edit.putBoolean("osmdroid.TileDownloaderFollowRedirects", config.isMapTileDownloaderFollowRedirects());
      edit.putString("osmdroid.userAgentValue", config.getUserAgentValue());

      //a bit of cleanup
      for (String pref : prefs.getAll().keySet()) {
        // Removing the old header keys first means a header dropped from the config does not come
        // back on the next start.
        if (pref.startsWith("osmdroid.additionalHttpRequestProperty.")) {
          edit.remove(pref);
        }
      }
      //store the current request properties
      for (Map.Entry<String, String> prop : headers.entrySet()) {
        // Each header is stored under the same prefix the saved branch strips off, so Referer is
        // kept as osmdroid.additionalHttpRequestProperty.Referer.
        edit.putString("osmdroid.additionalHttpRequestProperty." + prop.getKey(), prop.getValue());
      }

      edit.putLong("osmdroid.gpsWaitTime", config.getGpsWaitTime());
      edit.putInt("osmdroid.cacheMapTileCount", config.getCacheMapTileCount());
      edit.putInt("osmdroid.tileDownloadThreads", config.getTileDownloadThreads());
      edit.putInt("osmdroid.tileFileSystemThreads", config.getTileFileSystemThreads());
      edit.putInt("osmdroid.tileDownloadMaxQueueSize", config.getTileDownloadMaxQueueSize());
      edit.putInt("osmdroid.tileFileSystemMaxQueueSize", config.getTileFileSystemMaxQueueSize());
      edit.putLong("osmdroid.ExpirationExtendedDuration", config.getExpirationExtendedDuration());
      // Written only when an override is set; with the key absent, the saved branch leaves the
      // override as it is.
      if (config.getExpirationOverrideDuration() != null) {
        edit.putLong("osmdroid.ExpirationOverride", config.getExpirationOverrideDuration());
      }
      edit.putInt("osmdroid.ZoomSpeedDefault", config.getAnimationSpeedDefault());
      edit.putInt("osmdroid.animationSpeedShort", config.getAnimationSpeedShort());
      edit.putBoolean("osmdroid.mapViewRecycler", config.isMapViewRecyclerFriendly());
      edit.putInt("osmdroid.cacheTileOvershoot", config.getCacheMapTileOvershoot());
      edit.putBoolean("osmdroid.enforceTileSystemBounds", config.isEnforceTileSystemBounds());
      edit.apply();
    }

    //check how big the tile database file is
    File sqlFile = new File(MessageFormatter.join(new StringBuilder().append(config.getOsmdroidTileCache().getAbsolutePath()), File.separator, "cache.db"));
    // A missing database file counts as 0 bytes; an existing one adds its length to the free space
    // below.
    long sqlCount = sqlFile.exists() ? sqlFile.length() : 0;
    //the database can be flushed, so it counts as available space
    long totalAvailable = config.getOsmdroidTileCache().getFreeSpace() + sqlCount;

    // The limit is only ever lowered here, never raised. For example, with 1000 MB free plus a 200
    // MB database, 1200 MB is available, so a 2000 MB limit becomes 1140 MB and the trim size
    // becomes 1080 MB.
    if (config.getTileFileSystemCacheMaxBytes() > totalAvailable) {
      //cap the cache to 95% and the trim size to 90% of the available space
      config.setTileFileSystemCacheMaxBytes((long) (0.95 * totalAvailable));
      config.setTileFileSystemCacheTrimBytes((long) (0.9 * totalAvailable));
    }
  }
}
