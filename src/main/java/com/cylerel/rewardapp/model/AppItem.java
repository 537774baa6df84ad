/*
 * Builds one app offer from a JSON object by reading seven fields eagerly in the constructor.
 * After that the values are read-only through getters.
 */
package com.cylerel.rewardapp.model;

import org.json.JSONException;
import org.json.JSONObject;

// One app offer, read from an entry of the apps list; a missing field throws JSONException.
public class AppItem {

    private String id;
    private String name;
    private String image;
    private String description;
    private String packageName;
    private String link;
    private String points;

    /**
     * Android's org.json getString turns numbers into strings, so a numeric points value such as
     * 30 is kept as "30".
     */
    public AppItem(JSONObject object) throws JSONException {
        id = object.getString("id");
        name = object.getString("name");
        image = object.getString("image");
        description = object.getString("description");
        // The JSON key is "package"; it is stored as packageName because package is a Java
        // keyword.
        packageName = object.getString("package");
        link = object.getString("link");
        points = object.getString("points");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLink() {
        return link;
    }

    public String getPoints() {
        return points;
    }
}
