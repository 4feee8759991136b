/*
 * Gives ARouter's SerializationService one Gson instance for every conversion, and init does
 * nothing because Gson needs no context. parseObject takes a reflective Type, so generic types
 * such as a list of some class can be read back, which json2Object's Class cannot express.
 */
package router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns the objects passed with withObject into JSON and back, for @Autowired fields.
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {
    final Gson gson = new Gson();

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }
}
