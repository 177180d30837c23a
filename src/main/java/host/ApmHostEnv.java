package host;

import android.content.Context;
import android.util.ArrayMap;

import app.callback.EventSink;
import app.callback.ExtraDataProvider;
import closet.match.pair.matching.games.BuildConfig;
import core.ChannelInfo;
import core.EventReporter;

/**
 * APM 宿主环境: the app's context and version, and the sink APM events go to (the app's event
 * reporter).
 */
public class ApmHostEnv {

    private final Context context;

    public ApmHostEnv(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getApmVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public EventSink getEventSink() {
        // Each APM event is reported under its own name, with its fields as parameters.
        return event -> EventReporter.reportEvent(event.getName(), event.getFields());
    }

    /**
     * 宿主附加字段: the app's channel
     */
    public ExtraDataProvider getExtraDataProvider() {
        // The channel is read on each call, so a value set by ChannelInfo.init after this provider
        // is created still shows up.
        return () -> {
            ArrayMap<String, Object> extra = new ArrayMap<>(1);
            extra.put("app_channel", ChannelInfo.getInstance().getChannel());
            return extra;
        };
    }
}
