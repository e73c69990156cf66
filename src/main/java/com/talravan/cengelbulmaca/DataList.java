package com.talravan.cengelbulmaca;

/** The puzzle list that Start fetches and BulmacaListesiActivity shows: dates, solver counts, mean fill. */
public class DataList {
    public static String[] TarihListesi = new String[0];
    public static String[] CozumListesi = new String[0];
    public static String[] Doluluk = new String[0];
}
