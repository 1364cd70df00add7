/*
 * Holds an array of serializer filters that starts empty, and triggers Charsets, Bootstrap and
 * Startup initialization when constructed.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.Charset;

public class FeatureConfig {
    public SerializeFilter[] evaluators;

    public FeatureConfig() {
        Charset charset = Charsets.DEFAULT_CHARSET;
        Bootstrap.init();
        Startup.start();
        SerializerFeature serializerFeature = SerializerFeature.BrowserSecure;
        // An empty array rather than null, so callers can loop over evaluators without a null
        // check.
        this.evaluators = new SerializeFilter[0];
    }
}
