/*
 * Reads and writes booleans for fastjson, keeping no state between calls, so the single INSTANCE
 * serves both directions. deserialze turns a TRUE, FALSE or integer token, or any other parsed
 * JSON value, into a Boolean, or into an AtomicBoolean when that type is requested. write emits
 * true or false, and leaves a null value to the writer's features.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public class BooleanCodec implements ObjectDeserializer, ObjectSerializer {
    public static final BooleanCodec INSTANCE = new BooleanCodec();

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        Boolean boolObject;
        JSONLexer lexer = parser.lexer;

        try {
            // The TRUE and FALSE tokens map straight to Boolean.TRUE and Boolean.FALSE.
            if (lexer.token() == JSONToken.TRUE) {
                lexer.nextToken(JSONToken.COMMA);
                boolObject = Boolean.TRUE;
            } else if (lexer.token() == JSONToken.FALSE) {
                lexer.nextToken(JSONToken.COMMA);
                boolObject = Boolean.FALSE;
            } else if (lexer.token() == JSONToken.LITERAL_INT) {
                // Only the integer 1 counts as true; 0, 2 and -1 all give false. The int is read
                // before nextToken because advancing the lexer replaces the current token's value.
                int intValue = lexer.intValue();
                lexer.nextToken(JSONToken.COMMA);
                if (intValue == 1) {
                    boolObject = Boolean.TRUE;
                } else {
                    boolObject = Boolean.FALSE;
                }
            } else {
                // Other tokens, such as strings, go through the general parser and
                // TypeUtils.castToBoolean. A JSON null returns null before the AtomicBoolean
                // wrapping below, so even an AtomicBoolean target gets null.
                Object value = parser.parse();
                if (value == null) {
                    return null;
                }

                boolObject = TypeUtils.castToBoolean(value);
            }
        } catch (Exception ex) {
            // Any exception from the lexer, the parser or the conversion is rewrapped with the
            // field name attached.
            throw new JSONException("parseBoolean error, field : " + fieldName, ex);
        }

        if (clazz == AtomicBoolean.class) {
            return (T) new AtomicBoolean(boolObject.booleanValue());
        }

        return (T) boolObject;

    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter serializeWriter = serializer.out;

        Boolean value = (Boolean) object;
        if (value == null) {
            // A null Boolean goes to writeNull with WriteNullBooleanAsFalse, so the serializer's
            // enabled features decide what is written in its place.
            serializeWriter.writeNull(SerializerFeature.WriteNullBooleanAsFalse);
        } else if (value.booleanValue()) {
            serializeWriter.write("true");
        } else {
            serializeWriter.write("false");
        }

    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.TRUE;
    }
}
