/*
 * Translates old sticker file names into new category-prefixed file names, so stored sticker
 * references can be renamed during an upgrade. The table is built once, in a static initializer,
 * and every instance hands out the same static map through getData. Keys are unique, but values
 * repeat: two spellings of the same old group can map to one new name. There are 93 entries in
 * total. A lookup of a name not listed, or of null, returns null.
 */
package com.android.providers.calendar.sticker;

import java.util.HashMap;

/**
 * Sticker upgrade name map used on up-grade process
 */
public class StickerUpgradeNameMap {

    // internal file name -> standard file name
    private static final HashMap<String, String> sStickerUpgradeNameMap;

    static {
        // Each class load fills the map with 93 puts. No instance adds or removes entries, so the
        // table only changes if a caller edits the map that getData returns.
        sStickerUpgradeNameMap = new HashMap<>();
        // The old Appointment stickers are spread over the food, leisure and objects groups. For
        // example, Appointment_07.png becomes objects_gift.png, not a leisure name.
        sStickerUpgradeNameMap.put("Appointment_01.png", "food_coffee.png");
        sStickerUpgradeNameMap.put("Appointment_02.png", "food_restaurant.png");
        sStickerUpgradeNameMap.put("Appointment_03.png", "food_ice-cream.png");
        sStickerUpgradeNameMap.put("Appointment_04.png", "food_beer.png");
        sStickerUpgradeNameMap.put("Appointment_05.png", "food_cocktail.png");
        sStickerUpgradeNameMap.put("Appointment_06.png", "leisure_film.png");
        sStickerUpgradeNameMap.put("Appointment_07.png", "objects_gift.png");
        sStickerUpgradeNameMap.put("Appointment_08.png", "leisure_theater.png");
        sStickerUpgradeNameMap.put("Appointment_09.png", "leisure_amusement-park.png");
        sStickerUpgradeNameMap.put("Appointment_10.png", "leisure_picnic.png");
        // The old Common group splits in two: 01 to 05 become nature names, and 06 to 20 become
        // emotion names.
        sStickerUpgradeNameMap.put("Common_01.png", "nature_star.png");
        sStickerUpgradeNameMap.put("Common_02.png", "nature_sun.png");
        sStickerUpgradeNameMap.put("Common_03.png", "nature_cloud.png");
        sStickerUpgradeNameMap.put("Common_04.png", "nature_snow.png");
        sStickerUpgradeNameMap.put("Common_05.png", "nature_rain.png");
        sStickerUpgradeNameMap.put("Common_06.png", "emotion_smiling.png");
        sStickerUpgradeNameMap.put("Common_07.png", "emotion_happy.png");
        sStickerUpgradeNameMap.put("Common_08.png", "emotion_devil.png");
        sStickerUpgradeNameMap.put("Common_09.png", "emotion_satisfied.png");
        sStickerUpgradeNameMap.put("Common_10.png", "emotion_sad.png");
        sStickerUpgradeNameMap.put("Common_11.png", "emotion_sleepy.png");
        sStickerUpgradeNameMap.put("Common_12.png", "emotion_angry.png");
        sStickerUpgradeNameMap.put("Common_13.png", "emotion_thumbs-up.png");
        sStickerUpgradeNameMap.put("Common_14.png", "emotion_sick.png");
        sStickerUpgradeNameMap.put("Common_15.png", "emotion_poker-face.png");
        sStickerUpgradeNameMap.put("Common_16.png", "emotion_cute.png");
        sStickerUpgradeNameMap.put("Common_17.png", "emotion_pleasure.png");
        sStickerUpgradeNameMap.put("Common_18.png", "emotion_gloom.png");
        sStickerUpgradeNameMap.put("Common_19.png", "emotion_surprised.png");
        sStickerUpgradeNameMap.put("Common_20.png", "emotion_embarrassed.png");
        // Event stickers keep their group and only gain a descriptive suffix, so Event_01.png
        // becomes event_birthday.png.
        sStickerUpgradeNameMap.put("Event_01.png", "event_birthday.png");
        sStickerUpgradeNameMap.put("Event_02.png", "event_wedding.png");
        sStickerUpgradeNameMap.put("Event_03.png", "event_party.png");
        sStickerUpgradeNameMap.put("Event_04.png", "event_heart.png");
        sStickerUpgradeNameMap.put("Event_05.png", "event_deadline.png");
        // Only Highlight_01 to 04 stay in the highlight group. Highlight_05 to 08 move to the
        // background group.
        sStickerUpgradeNameMap.put("Highlight_01.png", "highlight_tick.png");
        sStickerUpgradeNameMap.put("Highlight_02.png", "highlight_circle.png");
        sStickerUpgradeNameMap.put("Highlight_03.png", "highlight_asterisk.png");
        sStickerUpgradeNameMap.put("Highlight_04.png", "highlight_twinkle.png");
        sStickerUpgradeNameMap.put("Highlight_05.png", "background_yellow-background.png");
        sStickerUpgradeNameMap.put("Highlight_06.png", "background_green-background.png");
        sStickerUpgradeNameMap.put("Highlight_07.png", "background_red-background.png");
        sStickerUpgradeNameMap.put("Highlight_08.png", "background_pink-background.png");
        // Most SportsLeisure stickers go to leisure, but 09 to 11 (aeroplane, car, train) go to
        // objects.
        sStickerUpgradeNameMap.put("SportsLeisure_01.png", "leisure_baseball.png");
        sStickerUpgradeNameMap.put("SportsLeisure_02.png", "leisure_basketball.png");
        sStickerUpgradeNameMap.put("SportsLeisure_03.png", "leisure_football.png");
        sStickerUpgradeNameMap.put("SportsLeisure_04.png", "leisure_tennis.png");
        sStickerUpgradeNameMap.put("SportsLeisure_05.png", "leisure_swimming.png");
        sStickerUpgradeNameMap.put("SportsLeisure_06.png", "leisure_exercise.png");
        sStickerUpgradeNameMap.put("SportsLeisure_07.png", "leisure_camping.png");
        sStickerUpgradeNameMap.put("SportsLeisure_08.png", "leisure_golf.png");
        sStickerUpgradeNameMap.put("SportsLeisure_09.png", "objects_aeroplane.png");
        sStickerUpgradeNameMap.put("SportsLeisure_10.png", "objects_car.png");
        sStickerUpgradeNameMap.put("SportsLeisure_11.png", "objects_train.png");
        sStickerUpgradeNameMap.put("SportsLeisure_12.png", "leisure_snowboarding.png");
        sStickerUpgradeNameMap.put("SportsLeisure_13.png", "leisure_climbing.png");
        sStickerUpgradeNameMap.put("SportsLeisure_14.png", "leisure_cycling.png");
        sStickerUpgradeNameMap.put("SportsLeisure_15.png", "leisure_sailing.png");
        sStickerUpgradeNameMap.put("Todo_01.png", "activity_bank.png");
        sStickerUpgradeNameMap.put("Todo_02.png", "activity_hospital.png");
        sStickerUpgradeNameMap.put("Todo_03.png", "activity_conference.png");
        sStickerUpgradeNameMap.put("Todo_04.png", "activity_business.png");
        sStickerUpgradeNameMap.put("Todo_05.png", "activity_cleaning.png");
        sStickerUpgradeNameMap.put("Todo_06.png", "leisure_reading.png");
        sStickerUpgradeNameMap.put("Todo_07.png", "activity_shopping.png");
        sStickerUpgradeNameMap.put("Todo_08.png", "activity_shopping-bag.png");
        sStickerUpgradeNameMap.put("Todo_09.png", "activity_diet.png");
        sStickerUpgradeNameMap.put("Todo_10.png", "activity_beauty.png");
        // This second spelling of the sports group gives exactly the same targets as
        // SportsLeisure_01 to 15. For example, both SportsLeisure_01.png and
        // Sports-&-Leisure_01.png yield leisure_baseball.png, so the map cannot be inverted
        // one-to-one.
        sStickerUpgradeNameMap.put("Sports-&-Leisure_01.png", "leisure_baseball.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_02.png", "leisure_basketball.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_03.png", "leisure_football.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_04.png", "leisure_tennis.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_05.png", "leisure_swimming.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_06.png", "leisure_exercise.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_07.png", "leisure_camping.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_08.png", "leisure_golf.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_09.png", "objects_aeroplane.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_10.png", "objects_car.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_11.png", "objects_train.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_12.png", "leisure_snowboarding.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_13.png", "leisure_climbing.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_14.png", "leisure_cycling.png");
        sStickerUpgradeNameMap.put("Sports-&-Leisure_15.png", "leisure_sailing.png");

        sStickerUpgradeNameMap.put("to-do_01.png", "activity_bank.png");
        sStickerUpgradeNameMap.put("to-do_02.png", "activity_hospital.png");
        sStickerUpgradeNameMap.put("to-do_03.png", "activity_conference.png");
        sStickerUpgradeNameMap.put("to-do_04.png", "activity_business.png");
        sStickerUpgradeNameMap.put("to-do_05.png", "activity_cleaning.png");
        sStickerUpgradeNameMap.put("to-do_06.png", "leisure_reading.png");
        sStickerUpgradeNameMap.put("to-do_07.png", "activity_shopping.png");
        sStickerUpgradeNameMap.put("to-do_08.png", "activity_shopping-bag.png");
        sStickerUpgradeNameMap.put("to-do_09.png", "activity_diet.png");
        sStickerUpgradeNameMap.put("to-do_10.png", "activity_beauty.png");

    }

    /**
     * Returns the live static map, not a copy. A put or remove by any caller changes the lookups
     * that every instance and manager sees.
     */
    public HashMap<String, String> getData() {
        return sStickerUpgradeNameMap;
    }
}
