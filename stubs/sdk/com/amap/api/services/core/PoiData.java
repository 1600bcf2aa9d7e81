package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Part of the stand-in for AMap's search server (no AMap class): the places it knows, read from
 * the file named by the system property amap.poi.file (default stubs/amap/pois.txt). One place a
 * line, name|address|lat|lng|city|province|type; blank lines and lines starting with # are skipped.
 */
public class PoiData {

	public static ArrayList<PoiItem> load() throws IOException {
		ArrayList<PoiItem> items = new ArrayList<PoiItem>();
		String path = System.getProperty("amap.poi.file", "stubs/amap/pois.txt");
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path),
				StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\|", -1);
				items.add(new PoiItem(f[0], f[1], new LatLonPoint(Double.parseDouble(f[2]),
						Double.parseDouble(f[3])), f[4], f[5], f[6]));
			}
		} finally {
			in.close();
		}
		return items;
	}
}
