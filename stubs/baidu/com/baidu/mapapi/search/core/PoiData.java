// Stand-in for the Baidu search SDK (server): the places it knows, read from /baidu-poi.txt on the class path.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One place a line: name|address|city|lat|lng. Lines starting with # are comments.
 */
public class PoiData {

    public static List<PoiInfo> load() {
        List<PoiInfo> places = new ArrayList<>();
        InputStream in = PoiData.class.getResourceAsStream("/baidu-poi.txt");
        if (in == null) {
            return places;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                if (line.startsWith("#") || parts.length < 5) {
                    continue;
                }
                PoiInfo info = new PoiInfo();
                info.name = parts[0].trim();
                info.address = parts[1].trim();
                info.city = parts[2].trim();
                info.location = new LatLng(Double.parseDouble(parts[3].trim()), Double.parseDouble(parts[4].trim()));
                places.add(info);
            }
        } catch (IOException e) {
            // the places read so far are kept
        }
        return places;
    }
}
