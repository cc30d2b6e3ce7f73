package it.quaromex.infogavignano.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.android.gms.maps.model.LatLng;

import it.quaromex.infogavignano.R;
import it.quaromex.infogavignano.model.InfoGavignanoPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InfoGavignanoUtil {
    private static List<InfoGavignanoPoint> infoPointList = new ArrayList();

    static {
        // Each entry uses the six-argument constructor, so all points keep the default distance of
        // 25.
        infoPointList.add(new InfoGavignanoPoint("1", "Calvario","41.702161","13.045227", R.drawable.p1, R.drawable.num1));
        infoPointList.add(new InfoGavignanoPoint("2", "Porta Romana","41.698969","13.051626", R.drawable.p2, R.drawable.num2));
        infoPointList.add(new InfoGavignanoPoint("3", "Palazzo Corte","41.698418","13.052475", R.drawable.p3, R.drawable.num3));
        infoPointList.add(new InfoGavignanoPoint("4", "museo","41.698372","13.052396", R.drawable.p4, R.drawable.num4));
        infoPointList.add(new InfoGavignanoPoint("5", "Laboratorio Maccaruni","41.698049","13.052803", R.drawable.p5, R.drawable.num5));
        infoPointList.add(new InfoGavignanoPoint("6", "Chiesa Assunta","41.697523","13.053187", R.drawable.p6, R.drawable.num6));
        infoPointList.add(new InfoGavignanoPoint("7", "Palazzo Traietto","41.697892","13.053415", R.drawable.p7, R.drawable.num7));
        infoPointList.add(new InfoGavignanoPoint("8", "Porta Napoletana","41.697307","13.053052", R.drawable.p8, R.drawable.num8));
        infoPointList.add(new InfoGavignanoPoint("9", "Chiesa San Rocco","41.696673","13.053110", R.drawable.p9, R.drawable.num9));
        infoPointList.add(new InfoGavignanoPoint("10", "Villa Nardi","41.698806","13.067137", R.drawable.p10, R.drawable.num10));
        infoPointList.add(new InfoGavignanoPoint("11", "Chiesa San Antonio","41.697085","13.075207", R.drawable.p11, R.drawable.num11));
        infoPointList.add(new InfoGavignanoPoint("12", "Fonte Meo","41.705338","13.082546", R.drawable.p12, R.drawable.num12));
        infoPointList.add(new InfoGavignanoPoint("13", "Rossilli","41.710919","13.048991", R.drawable.p13, R.drawable.num13));
    }

    private InfoGavignanoUtil() {
    }

    public static List<InfoGavignanoPoint> infoPointList() {
        return infoPointList;
    }

    public static InfoGavignanoPoint poiClosestPoint(LatLng position) {
        InfoGavignanoPoint nearInfoPoint = null;
        // Starting at Integer.MAX_VALUE makes the first point checked win the first comparison.
        // Strict < keeps the earlier point on a tie: two points both 120 m away give the one
        // listed first.
        int distanceFromClosestPoint = Integer.MAX_VALUE;

        int distanceFromPoint = Integer.MAX_VALUE;
        for (InfoGavignanoPoint infoPoint : infoPointList) {
            distanceFromPoint = LocationUtil.meterDistanceBetween(position, infoPoint.getDefaultPosition());
            if (distanceFromPoint < distanceFromClosestPoint) {
                nearInfoPoint = infoPoint;
                distanceFromClosestPoint = distanceFromPoint;
            }
        }
        return nearInfoPoint;
    }

    public static String[] poiAssetsImagesUrl(Context context, String dir) {
        String poiAssetsDir = "poi-images/" + dir;

        String[] images = poiAssetsImages(context, poiAssetsDir);

        // Returns null, not an empty array, both when the folder cannot be listed and when it
        // lists no entries.
        if (images == null || images.length == 0) return null;

        String[] imagesUrl = new String[images.length];

        int i = 0;
        for (String image : images) {
            imagesUrl[i++] = "file:///android_asset/" + poiAssetsDir + "/" + image;
        }

        return imagesUrl;
    }

    private static String[] poiAssetsImages(Context context, String dir) {

        AssetManager assetManager = context.getAssets();
        String[] listImages = null;
        try {
            listImages = assetManager.list(dir);
            // Sorting compares names as strings, so "1.jpg" comes before "2.jpg" but "10.jpg" also
            // comes before "2.jpg".
            Arrays.sort(listImages);
        } catch (IOException e) {
            return null;
        }
        return listImages;
    }
}
