/*
 * Builds a province-to-cities map from the ChineseCity.plist asset. The parser fills a PlistRoot
 * handler whose root array holds one dictionary per province; each dictionary's key is the
 * province name and its value is an array of city strings. Each province name maps to its list of
 * city names, and the province names, in file order, are stored under "PROVINCE_LIST_KEY" in the
 * same map.
 */
package com.vellano.picsns.util;

import android.content.Context;

import com.vellano.picsns.view.me.setting.plist.PlistParser;
import com.vellano.picsns.view.me.setting.plist.PlistRoot;
import com.vellano.picsns.view.me.setting.plist.node.PlistArray;
import com.vellano.picsns.view.me.setting.plist.node.PlistDict;
import com.vellano.picsns.view.me.setting.plist.node.PlistString;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CityDataLoader {

    public static Map loadCityMap(Context context) {
        Map cityMap = new HashMap();
        PlistParser plistParser = new PlistParser();
        plistParser.setHandler(new PlistRoot());

        List provinceNameList = new ArrayList();
        InputStream plistInputStream = null;
        try {
            plistInputStream = context.getAssets().open("ChineseCity.plist");
            plistParser.parse(plistInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (plistInputStream != null) {
                try {
                    plistInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Parse errors are only logged, so this cast and the lookups below still run after a
        // failed parse.
        PlistRoot root = (PlistRoot) plistParser.getHandler();
        PlistArray rootArray = (PlistArray) root.getPlist().getRootElement();
        for (int i = 0; i < rootArray.size(); i++) {
            PlistDict provinceDict = (PlistDict) rootArray.getElement(i);
            // Only the first key of each province dictionary is read, so each dictionary is
            // expected to hold a single entry.
            String provinceName = ((String) provinceDict.getConfigMap().keySet().iterator().next());
            provinceNameList.add(provinceName);
            PlistArray cityArray = provinceDict.getConfigurationArray(provinceName);

            List cityNameList = new ArrayList();
            for (int j = 0; j < cityArray.size(); j++) {
                cityNameList.add(((PlistString)cityArray.getElement(j)).getValue());
            }
            cityMap.put(provinceName, cityNameList);
        }
        // This list keeps the plist order, which the HashMap's own key order does not.
        cityMap.put("PROVINCE_LIST_KEY", provinceNameList);
        return cityMap;
    }
}
