package raltaro.sdk.bi.mde.models;

import java.util.Map;

import lombok.Getter;

/**
 * A BI object as it is read from JSON: its id, name, type and the key parts that identify it.
 */
@Getter
public class BIObject {
    private String id;
    private String name;
    private String biObjectType;
    private Map<String, String> biCompositeKey;
}
