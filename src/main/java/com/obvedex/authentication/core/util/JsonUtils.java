package com.obvedex.authentication.core.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

/**
 * Utility class to expose serialising json.
 *
 */
public final class JsonUtils {

    /**
     * A single shared mapper; its configuration is changed again on every getObjectMapper call.
     */
    private static final ObjectMapper OBJECT_MAPPER;

    private JsonUtils() {
        // prevent instantiation
    }

    static {
        // enable private field serialising
        OBJECT_MAPPER = new ObjectMapper();
        // Only fields are serialised and deserialised, at any visibility; getters, setters and
        // constructors annotated as creators are ignored.
        OBJECT_MAPPER.setVisibility(OBJECT_MAPPER.getSerializationConfig()
                .getDefaultVisibilityChecker()
                .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
                .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withCreatorVisibility(JsonAutoDetect.Visibility.NONE));

        //set the json not to include any null values in response
        //for instance we do not want authToken: null sent in the request
        //instead the field should not appear
        OBJECT_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * deserialise json to a custom object model
     *
     * @param string    the json to deserialise
     * @param valueType the class structure to deserialise the json into
     * @param <T>       the location to deserialise json to
     * @return the object representing the json
     */
    public static <T> T deserializeJson(String string, TypeReference<T> valueType) {
        ObjectReader reader = JsonUtils.getObjectMapper().readerFor(valueType);

        T resultValue = null;
        try {
            // Parse failures are printed and give null rather than throwing.
            resultValue = reader.readValue(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultValue;
    }

    /**
     * Format the json into an object given the type
     *
     * @param json     The json to parse
     * @param modeType The object type to cast the json to
     * @param <M>      The type of object to return
     * @return Object which is an instance of M, or null if parsing fails
     */
    public static <M> M fromJson(String json, Class<M> modeType) {
        M resultValue = null;
        try {
            resultValue = getObjectMapper().readValue(json, modeType);
        } catch (IOException e) {
        }

        return resultValue;
    }

    public static String getObjectAsString(Class<?> clazz, Object object) {
        try {
            return getObjectWriter(clazz).writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ObjectMapper getObjectMapper() {
        // Unknown JSON properties are ignored; this setting is reapplied on each call but not by
        // getObjectWriter.
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, Boolean.FALSE);

        return OBJECT_MAPPER;
    }

    public static ObjectWriter getObjectWriter(Class<?> viewType) {
        // Only fields belonging to the given JSON view class are written.
        return OBJECT_MAPPER.writerWithView(viewType);
    }


}
