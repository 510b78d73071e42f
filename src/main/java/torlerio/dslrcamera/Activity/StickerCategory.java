/*
 * Keeps sticker image ids in shared static lists, one list per category, and builds flagged
 * sticker models from any one of them. stickermarket appends each category's R.drawable ids to its
 * list as boxed Integer values. A caller then passes one such list to Stickertoollist, which
 * checks each id against the StickeModel entries already in sticketlist and writes one StickeModel
 * per id, with a true or false flag, into addstickerlist. Every list and the alreadyAdded flag are
 * static, so all callers read and change the same instances, and Stickertoollist sees sticketlist
 * as it stands at the moment of the call.
 */
package torlerio.dslrcamera.Activity;

import java.util.ArrayList;

import torlerio.dslrcamera.R;

/**
 * Every member is static, so the class is used through its name, and an instance would carry no
 * state of its own.
 */
public class StickerCategory {
    /**
     * Stickertoollist reads elements back as StickeModel, so anything stored here must be of that
     * type or the cast there throws ClassCastException. Nothing in this class adds to it, so while
     * it is empty every model Stickertoollist builds gets a false flag.
     */
    public static ArrayList sticketlist = new ArrayList();
    /**
     * These raw ArrayList fields accept any Object. stickermarket fills them with Integer drawable
     * ids, so readers must cast elements back to Integer, as Stickertoollist does with the list
     * passed to it. This list receives the 35 ids a1 to a35 in numeric order.
     */
    public static ArrayList flowerlist = new ArrayList();
    /**
     * Receives the 36 ids teddy_1 to teddy_36 in order, so index 0 holds teddy_1 and index 35
     * holds teddy_36.
     */
    public static ArrayList teddylist1 = new ArrayList();
    /**
     * Receives the 40 ids s1 to s40 in numeric order, the largest category that stickermarket
     * fills.
     */
    public static ArrayList teddylist2 = new ArrayList();
    /**
     * Receives the 25 ids clipart_1 to clipart_25 in numeric order.
     */
    public static ArrayList smileylist1 = new ArrayList();
    /**
     * Receives the 26 ids smiley1 to smiley26 in numeric order.
     */
    public static ArrayList smileylist2 = new ArrayList();
    /**
     * Receives 24 ids, text_1 to text_25 without text_9, so index and name number do not line up
     * the same way throughout the list.
     */
    public static ArrayList lovetextlist = new ArrayList();
    /**
     * Receives 21 ids, hearts_1 to hearts_22 without hearts_9, so this list is also one entry
     * shorter than its highest name number.
     */
    public static ArrayList lovehartlist = new ArrayList();
    /**
     * Receives the 26 ids comic_01 to comic_26 in numeric order.
     */
    public static ArrayList comiclist = new ArrayList();
    /**
     * Receives the 25 ids s2_1 to s2_25 in numeric order.
     */
    public static ArrayList taglist = new ArrayList();
    /**
     * Output of Stickertoollist, rebuilt on each call: one StickeModel per element of the list
     * passed in, in the same order as that list.
     */
    public static ArrayList addstickerlist = new ArrayList();
    /**
     * Scratch flag used inside Stickertoollist to carry a match from the inner loop to the model
     * it builds. That method sets it back to false after each element, so after a call with a
     * non-empty list it is false.
     */
    public static boolean alreadyAdded = false;

    /**
     * Appends the ids of every category in a fixed order, and sticketlist and addstickerlist are
     * left alone. Nothing clears the lists first, so a second call adds each id again and doubles
     * every category's size, for example flowerlist going from 35 to 70 entries.
     */
    public static void stickermarket() {
        // Integer.valueOf boxes each int id so it can sit in the raw list. Later comparisons use
        // Integer.equals, so they match on the numeric value and not on which boxed object was
        // stored.
        flowerlist.add(Integer.valueOf(R.drawable.a1));
        flowerlist.add(Integer.valueOf(R.drawable.a2));
        flowerlist.add(Integer.valueOf(R.drawable.a3));
        flowerlist.add(Integer.valueOf(R.drawable.a4));
        flowerlist.add(Integer.valueOf(R.drawable.a5));
        flowerlist.add(Integer.valueOf(R.drawable.a6));
        flowerlist.add(Integer.valueOf(R.drawable.a7));
        flowerlist.add(Integer.valueOf(R.drawable.a8));
        flowerlist.add(Integer.valueOf(R.drawable.a9));
        flowerlist.add(Integer.valueOf(R.drawable.a10));
        flowerlist.add(Integer.valueOf(R.drawable.a11));
        flowerlist.add(Integer.valueOf(R.drawable.a12));
        flowerlist.add(Integer.valueOf(R.drawable.a13));
        flowerlist.add(Integer.valueOf(R.drawable.a14));
        flowerlist.add(Integer.valueOf(R.drawable.a15));
        flowerlist.add(Integer.valueOf(R.drawable.a16));
        flowerlist.add(Integer.valueOf(R.drawable.a17));
        flowerlist.add(Integer.valueOf(R.drawable.a18));
        flowerlist.add(Integer.valueOf(R.drawable.a19));
        flowerlist.add(Integer.valueOf(R.drawable.a20));
        flowerlist.add(Integer.valueOf(R.drawable.a21));
        flowerlist.add(Integer.valueOf(R.drawable.a22));
        flowerlist.add(Integer.valueOf(R.drawable.a23));
        flowerlist.add(Integer.valueOf(R.drawable.a24));
        flowerlist.add(Integer.valueOf(R.drawable.a25));
        flowerlist.add(Integer.valueOf(R.drawable.a26));
        flowerlist.add(Integer.valueOf(R.drawable.a27));
        flowerlist.add(Integer.valueOf(R.drawable.a28));
        flowerlist.add(Integer.valueOf(R.drawable.a29));
        flowerlist.add(Integer.valueOf(R.drawable.a30));
        flowerlist.add(Integer.valueOf(R.drawable.a31));
        flowerlist.add(Integer.valueOf(R.drawable.a32));
        flowerlist.add(Integer.valueOf(R.drawable.a33));
        flowerlist.add(Integer.valueOf(R.drawable.a34));
        flowerlist.add(Integer.valueOf(R.drawable.a35));
        // From here the ids go into teddylist1, whose positions follow the teddy_ numbering
        // exactly.
        teddylist1.add(Integer.valueOf(R.drawable.teddy_1));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_2));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_3));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_4));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_5));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_6));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_7));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_8));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_9));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_10));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_11));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_12));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_13));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_14));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_15));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_16));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_17));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_18));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_19));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_20));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_21));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_22));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_23));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_24));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_25));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_26));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_27));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_28));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_29));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_30));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_31));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_32));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_33));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_34));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_35));
        teddylist1.add(Integer.valueOf(R.drawable.teddy_36));
        // From here the ids go into teddylist2; their names begin with s followed only by a
        // number.
        teddylist2.add(Integer.valueOf(R.drawable.s1));
        teddylist2.add(Integer.valueOf(R.drawable.s2));
        teddylist2.add(Integer.valueOf(R.drawable.s3));
        teddylist2.add(Integer.valueOf(R.drawable.s4));
        teddylist2.add(Integer.valueOf(R.drawable.s5));
        teddylist2.add(Integer.valueOf(R.drawable.s6));
        teddylist2.add(Integer.valueOf(R.drawable.s7));
        teddylist2.add(Integer.valueOf(R.drawable.s8));
        teddylist2.add(Integer.valueOf(R.drawable.s9));
        teddylist2.add(Integer.valueOf(R.drawable.s10));
        teddylist2.add(Integer.valueOf(R.drawable.s11));
        teddylist2.add(Integer.valueOf(R.drawable.s12));
        teddylist2.add(Integer.valueOf(R.drawable.s13));
        teddylist2.add(Integer.valueOf(R.drawable.s14));
        teddylist2.add(Integer.valueOf(R.drawable.s15));
        teddylist2.add(Integer.valueOf(R.drawable.s16));
        teddylist2.add(Integer.valueOf(R.drawable.s17));
        teddylist2.add(Integer.valueOf(R.drawable.s18));
        teddylist2.add(Integer.valueOf(R.drawable.s19));
        teddylist2.add(Integer.valueOf(R.drawable.s20));
        teddylist2.add(Integer.valueOf(R.drawable.s21));
        teddylist2.add(Integer.valueOf(R.drawable.s22));
        teddylist2.add(Integer.valueOf(R.drawable.s23));
        teddylist2.add(Integer.valueOf(R.drawable.s24));
        teddylist2.add(Integer.valueOf(R.drawable.s25));
        teddylist2.add(Integer.valueOf(R.drawable.s26));
        teddylist2.add(Integer.valueOf(R.drawable.s27));
        teddylist2.add(Integer.valueOf(R.drawable.s28));
        teddylist2.add(Integer.valueOf(R.drawable.s29));
        teddylist2.add(Integer.valueOf(R.drawable.s30));
        teddylist2.add(Integer.valueOf(R.drawable.s31));
        teddylist2.add(Integer.valueOf(R.drawable.s32));
        teddylist2.add(Integer.valueOf(R.drawable.s33));
        teddylist2.add(Integer.valueOf(R.drawable.s34));
        teddylist2.add(Integer.valueOf(R.drawable.s35));
        teddylist2.add(Integer.valueOf(R.drawable.s36));
        teddylist2.add(Integer.valueOf(R.drawable.s37));
        teddylist2.add(Integer.valueOf(R.drawable.s38));
        teddylist2.add(Integer.valueOf(R.drawable.s39));
        teddylist2.add(Integer.valueOf(R.drawable.s40));
        // From here the ids go into smileylist1, drawn from the clipart_ names.
        smileylist1.add(Integer.valueOf(R.drawable.clipart_1));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_2));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_3));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_4));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_5));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_6));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_7));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_8));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_9));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_10));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_11));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_12));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_13));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_14));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_15));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_16));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_17));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_18));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_19));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_20));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_21));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_22));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_23));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_24));
        smileylist1.add(Integer.valueOf(R.drawable.clipart_25));
        // From here the ids go into smileylist2, drawn from the smiley names.
        smileylist2.add(Integer.valueOf(R.drawable.smiley1));
        smileylist2.add(Integer.valueOf(R.drawable.smiley2));
        smileylist2.add(Integer.valueOf(R.drawable.smiley3));
        smileylist2.add(Integer.valueOf(R.drawable.smiley4));
        smileylist2.add(Integer.valueOf(R.drawable.smiley5));
        smileylist2.add(Integer.valueOf(R.drawable.smiley6));
        smileylist2.add(Integer.valueOf(R.drawable.smiley7));
        smileylist2.add(Integer.valueOf(R.drawable.smiley8));
        smileylist2.add(Integer.valueOf(R.drawable.smiley9));
        smileylist2.add(Integer.valueOf(R.drawable.smiley10));
        smileylist2.add(Integer.valueOf(R.drawable.smiley11));
        smileylist2.add(Integer.valueOf(R.drawable.smiley12));
        smileylist2.add(Integer.valueOf(R.drawable.smiley13));
        smileylist2.add(Integer.valueOf(R.drawable.smiley14));
        smileylist2.add(Integer.valueOf(R.drawable.smiley15));
        smileylist2.add(Integer.valueOf(R.drawable.smiley16));
        smileylist2.add(Integer.valueOf(R.drawable.smiley17));
        smileylist2.add(Integer.valueOf(R.drawable.smiley18));
        smileylist2.add(Integer.valueOf(R.drawable.smiley19));
        smileylist2.add(Integer.valueOf(R.drawable.smiley20));
        smileylist2.add(Integer.valueOf(R.drawable.smiley21));
        smileylist2.add(Integer.valueOf(R.drawable.smiley22));
        smileylist2.add(Integer.valueOf(R.drawable.smiley23));
        smileylist2.add(Integer.valueOf(R.drawable.smiley24));
        smileylist2.add(Integer.valueOf(R.drawable.smiley25));
        smileylist2.add(Integer.valueOf(R.drawable.smiley26));
        // From here the ids go into lovetextlist, with the first eight ids matching their index
        // plus one.
        lovetextlist.add(Integer.valueOf(R.drawable.text_1));
        lovetextlist.add(Integer.valueOf(R.drawable.text_2));
        lovetextlist.add(Integer.valueOf(R.drawable.text_3));
        lovetextlist.add(Integer.valueOf(R.drawable.text_4));
        lovetextlist.add(Integer.valueOf(R.drawable.text_5));
        lovetextlist.add(Integer.valueOf(R.drawable.text_6));
        lovetextlist.add(Integer.valueOf(R.drawable.text_7));
        lovetextlist.add(Integer.valueOf(R.drawable.text_8));
        // text_9 is not added, so from this entry on the index lags the name number by two: index
        // 8 holds text_10 and index 23 holds text_25.
        lovetextlist.add(Integer.valueOf(R.drawable.text_10));
        lovetextlist.add(Integer.valueOf(R.drawable.text_11));
        lovetextlist.add(Integer.valueOf(R.drawable.text_12));
        lovetextlist.add(Integer.valueOf(R.drawable.text_13));
        lovetextlist.add(Integer.valueOf(R.drawable.text_14));
        lovetextlist.add(Integer.valueOf(R.drawable.text_15));
        lovetextlist.add(Integer.valueOf(R.drawable.text_16));
        lovetextlist.add(Integer.valueOf(R.drawable.text_17));
        lovetextlist.add(Integer.valueOf(R.drawable.text_18));
        lovetextlist.add(Integer.valueOf(R.drawable.text_19));
        lovetextlist.add(Integer.valueOf(R.drawable.text_20));
        lovetextlist.add(Integer.valueOf(R.drawable.text_21));
        lovetextlist.add(Integer.valueOf(R.drawable.text_22));
        lovetextlist.add(Integer.valueOf(R.drawable.text_23));
        lovetextlist.add(Integer.valueOf(R.drawable.text_24));
        lovetextlist.add(Integer.valueOf(R.drawable.text_25));
        // From here the ids go into lovehartlist, whose first eight entries follow the hearts_
        // numbering with index plus one.
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_1));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_2));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_3));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_4));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_5));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_6));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_7));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_8));
        // hearts_9 is not added, so from this entry on index 8 holds hearts_10 and index 20 holds
        // hearts_22, two below the name number.
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_10));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_11));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_12));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_13));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_14));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_15));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_16));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_17));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_18));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_19));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_20));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_21));
        lovehartlist.add(Integer.valueOf(R.drawable.hearts_22));
        // From here the ids go into comiclist; the names use two-digit numbers from comic_01.
        comiclist.add(Integer.valueOf(R.drawable.comic_01));
        comiclist.add(Integer.valueOf(R.drawable.comic_02));
        comiclist.add(Integer.valueOf(R.drawable.comic_03));
        comiclist.add(Integer.valueOf(R.drawable.comic_04));
        comiclist.add(Integer.valueOf(R.drawable.comic_05));
        comiclist.add(Integer.valueOf(R.drawable.comic_06));
        comiclist.add(Integer.valueOf(R.drawable.comic_07));
        comiclist.add(Integer.valueOf(R.drawable.comic_08));
        comiclist.add(Integer.valueOf(R.drawable.comic_09));
        comiclist.add(Integer.valueOf(R.drawable.comic_10));
        comiclist.add(Integer.valueOf(R.drawable.comic_11));
        comiclist.add(Integer.valueOf(R.drawable.comic_12));
        comiclist.add(Integer.valueOf(R.drawable.comic_13));
        comiclist.add(Integer.valueOf(R.drawable.comic_14));
        comiclist.add(Integer.valueOf(R.drawable.comic_15));
        comiclist.add(Integer.valueOf(R.drawable.comic_16));
        comiclist.add(Integer.valueOf(R.drawable.comic_17));
        comiclist.add(Integer.valueOf(R.drawable.comic_18));
        comiclist.add(Integer.valueOf(R.drawable.comic_19));
        comiclist.add(Integer.valueOf(R.drawable.comic_20));
        comiclist.add(Integer.valueOf(R.drawable.comic_21));
        comiclist.add(Integer.valueOf(R.drawable.comic_22));
        comiclist.add(Integer.valueOf(R.drawable.comic_23));
        comiclist.add(Integer.valueOf(R.drawable.comic_24));
        comiclist.add(Integer.valueOf(R.drawable.comic_25));
        comiclist.add(Integer.valueOf(R.drawable.comic_26));
        // From here the last category, taglist, is filled, drawn from the s2_ names.
        taglist.add(Integer.valueOf(R.drawable.s2_1));
        taglist.add(Integer.valueOf(R.drawable.s2_2));
        taglist.add(Integer.valueOf(R.drawable.s2_3));
        taglist.add(Integer.valueOf(R.drawable.s2_4));
        taglist.add(Integer.valueOf(R.drawable.s2_5));
        taglist.add(Integer.valueOf(R.drawable.s2_6));
        taglist.add(Integer.valueOf(R.drawable.s2_7));
        taglist.add(Integer.valueOf(R.drawable.s2_8));
        taglist.add(Integer.valueOf(R.drawable.s2_9));
        taglist.add(Integer.valueOf(R.drawable.s2_10));
        taglist.add(Integer.valueOf(R.drawable.s2_11));
        taglist.add(Integer.valueOf(R.drawable.s2_12));
        taglist.add(Integer.valueOf(R.drawable.s2_13));
        taglist.add(Integer.valueOf(R.drawable.s2_14));
        taglist.add(Integer.valueOf(R.drawable.s2_15));
        taglist.add(Integer.valueOf(R.drawable.s2_16));
        taglist.add(Integer.valueOf(R.drawable.s2_17));
        taglist.add(Integer.valueOf(R.drawable.s2_18));
        taglist.add(Integer.valueOf(R.drawable.s2_19));
        taglist.add(Integer.valueOf(R.drawable.s2_20));
        taglist.add(Integer.valueOf(R.drawable.s2_21));
        taglist.add(Integer.valueOf(R.drawable.s2_22));
        taglist.add(Integer.valueOf(R.drawable.s2_23));
        taglist.add(Integer.valueOf(R.drawable.s2_24));
        taglist.add(Integer.valueOf(R.drawable.s2_25));
    }

    // Builds addstickerlist from the given drawable ids, flagging those already present in sticketlist.
    public static void Stickertoollist(ArrayList arrayList) {
        // Clearing first makes the result reflect only this call's input; without it, models from
        // an earlier call would stay in front of the new ones. An empty input list leaves
        // addstickerlist empty and alreadyAdded as it was.
        addstickerlist.clear();
        // One StickeModel is produced per input element, including repeated ids in the input, so
        // the output size equals arrayList.size() whenever the loop finishes.
        for (int i = 0; i < arrayList.size(); i++) {
            // Scans all of sticketlist without stopping at a match, so work grows with input size
            // times sticketlist size, e.g. 35 flower ids against 10 stored stickers makes 350
            // comparisons. Several matching entries still just leave the flag true.
            for (int i2 = 0; i2 < sticketlist.size(); i2++) {
                // Each input element is cast to Integer, so a non-Integer element throws
                // ClassCastException and a null element throws NullPointerException when equals is
                // called on it. Integer.equals is true only for another Integer of the same value,
                // which holds when getResId yields an int or an Integer.
                if (((Integer) arrayList.get(i)).equals(((StickeModel) sticketlist.get(i2)).getResId())) {
                    // Only ever set to true inside the scan; the scan never sets it back, so one
                    // match anywhere in sticketlist is enough to flag the current id.
                    alreadyAdded = true;
                }
            }
            // intValue unboxes the id for the model constructor. Worked example: input [X, Y] with
            // sticketlist holding one model whose getResId equals Y gives addstickerlist [(X,
            // false), (Y, true)], and an empty sticketlist would give [(X, false), (Y, false)].
            addstickerlist.add(new StickeModel(((Integer) arrayList.get(i)).intValue(), alreadyAdded));
            // Resetting here keeps one element's match from carrying over to the next; without it
            // every element after the first match would be flagged too, so Y above would turn any
            // later ids true.
            alreadyAdded = false;
        }
    }
}
