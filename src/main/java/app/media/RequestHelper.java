/*
 * Builds request frames with increasing request ids, and turns reply JSON into model objects
 * through one shared Gson. The rid counter is static and atomic, so callers on any thread get
 * distinct ids within a process run. WebSocketClient.post reads that rid back to match the reply
 * to its request.
 */
package app.media;

import com.evvalin.android.data.model.base.WsBaseModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Socket frames: requests {"rid", "cmd", "data"}; replies {rid, cmd, code, msg, content}.
 */
public class RequestHelper {
    static final AtomicInteger rid = new AtomicInteger();
    static final Gson gson = new Gson();

    public static JsonElement buildRequest(int cmd, JsonObject data) {
        JsonObject request = new JsonObject();
        // incrementAndGet makes the first rid 1, and no value repeats until the int wraps around.
        request.addProperty("rid", rid.incrementAndGet());
        request.addProperty("cmd", cmd);
        request.add("data", data);
        return request;
    }

    public static <T> T parseJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Parses a reply whose payload sits under key instead of "content".
     */
    public static <T> T parseJsonByKey(String json, Type type, String key) {
        // parseString throws on malformed text, and getAsJsonObject throws when the reply is not a
        // JSON object.
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        // The payload is copied under "content" so the model's content field gets filled; the
        // original key stays too. If key is absent, content becomes JSON null.
        object.add("content", object.get(key));
        return gson.fromJson(object, type);
    }

    public static <T> T parse(String json, Type type) {
        return parseJson(json, type);
    }

    public static WsBaseModel parseBaseModel(String json, Type type) {
        return parseJson(json, type);
    }
}
