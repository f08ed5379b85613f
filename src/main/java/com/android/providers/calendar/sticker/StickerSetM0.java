/*
 * Translates sticker image file names from an older naming scheme into the names of the matching
 * preloaded sticker files. A static initializer builds the whole table once, when the class is
 * first initialized, and getData hands that single map to callers. A caller looks up an old file
 * name and gets the new name, or null when the name is not listed. No method here changes the map
 * after the initializer finishes, so the mapping stays fixed unless a caller changes the returned
 * map itself. Lookups are exact, case-sensitive matches on the full file name, extension included.
 */
package com.android.providers.calendar.sticker;

import java.util.HashMap;

/**
 * Keeps no per-instance state: every instance shares the one static map, so creating several
 * instances neither copies nor rebuilds the table.
 */
public class StickerSetM0 {
    // Old sticker file name -> new preloaded sticker file name
    private static final HashMap<String, String> sStickerUpgradeNameMap;
    static {
        // The JVM runs this block once during class initialization, and the language serializes
        // class initialization. A thread calling getData therefore sees the fully populated map,
        // even if several threads trigger loading at the same time. The default-capacity HashMap
        // resizes several times while these entries go in, a cost paid only once.
        sStickerUpgradeNameMap = new HashMap<String, String>();

        // Keys are complete old file names and values are complete new ones, so a base name
        // without ".png" finds no match. For example, the key here returns the new name ending in
        // people_baby-boy.png, while "cal_sticker_person_baby_boy_s" returns null. Many old names
        // carry an "_s" segment before the extension that the new names drop, and the key must
        // include it.
        sStickerUpgradeNameMap.put("cal_sticker_person_baby_boy_s.png","samsung_preload_people_baby-boy.png");
        sStickerUpgradeNameMap.put("cal_sticker_person_baby_girl_s.png","samsung_preload_people_baby-girl.png");
        sStickerUpgradeNameMap.put("cal_sticker_person_grandma_s.png","samsung_preload_people_grandmother.png");
        sStickerUpgradeNameMap.put("cal_sticker_person_grandpa_s.png","samsung_preload_people_grandfather.png");
        sStickerUpgradeNameMap.put("cal_sticker_person_little_boy_s.png","samsung_preload_people_boy.png");
        sStickerUpgradeNameMap.put("cal_sticker_person_little_girl_s.png","samsung_preload_people_girl.png");
        sStickerUpgradeNameMap.put("cal_sticker_person_middle_aged_men_s.png","samsung_preload_people_dad.png");
        sStickerUpgradeNameMap.put("cal_sticker_person_middle_aged_woman_s.png","samsung_preload_people_mom.png");
        sStickerUpgradeNameMap.put("cal_sticker_person_young_man_s.png","samsung_preload_people_young-man.png");
        sStickerUpgradeNameMap.put("cal_sticker_person_young_woman_s.png","samsung_preload_people_young-woman.png");

        // The category word in an old name does not decide the category of the new one. Old "life"
        // stickers land in nature and activity groups, as the tree and exam pairs show, so no
        // string rewrite can derive the new name and each pair must be listed.
        sStickerUpgradeNameMap.put("cal_sticker_life_wood.png","samsung_preload_nature_tree.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_winter.png","samsung_preload_nature_winter.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_test.png","samsung_preload_activity_exam.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_hospital.png","samsung_preload_activity_hospital.png");
        // Capitalization varies between keys: "Emphasize" here, lowercase "emphasize" two lines
        // down. HashMap compares keys with String.equals, so the stored old name must match the
        // key's case exactly. For example, looking up "cal_sticker_Emphasize_pin_s.png" returns
        // null, because the pin entry is stored with lowercase "emphasize".
        sStickerUpgradeNameMap.put("cal_sticker_Emphasize_check.png","samsung_preload_highlight_tick.png");
        sStickerUpgradeNameMap.put("cal_sticker_Emphasize_circle.png","samsung_preload_highlight_circle.png");
        sStickerUpgradeNameMap.put("cal_sticker_emphasize_pin_s.png","samsung_preload_highlight_drawing-pin.png");
        sStickerUpgradeNameMap.put("cal_sticker_Emphasize_clip.png","samsung_preload_highlight_paper-clip.png");
        sStickerUpgradeNameMap.put("cal_sticker_Emphasize_star.png","samsung_preload_highlight_asterisk.png");
        sStickerUpgradeNameMap.put("cal_sticker_Emphasize_star3.png","samsung_preload_highlight_three-asterisks.png");
        sStickerUpgradeNameMap.put("cal_sticker_Emphasize_x.png","samsung_preload_highlight_cross.png");
        sStickerUpgradeNameMap.put("cal_sticker_Emphasize_shiny.png","samsung_preload_highlight_twinkle.png");
        // put with a key that is already present replaces the earlier value. If the same old name
        // were listed twice, only the later pair would survive, so each key must appear once for
        // its intended target to hold.
        sStickerUpgradeNameMap.put("cal_sticker_emotion_angry_s.png", "samsung_preload_emotion_angry.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_surprised_s.png","samsung_preload_emotion_surprised.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_tired_s.png","samsung_preload_emotion_tired.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_wink_s.png","samsung_preload_emotion_wink.png");

        // New names use hyphens inside the item word, such as get-together here, while old names
        // use underscores. Swapping separators therefore cannot reproduce the mapping; the
        // explicit pair is the only source of the new name.
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_birthday.png","samsung_preload_event_birthday.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_christmas.png","samsung_preload_event_christmas.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_d_day.png","samsung_preload_event_deadline.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_dining_together.png","samsung_preload_event_get-together.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_ealloween.png","samsung_preload_event_halloween.png");
        // Heart comes from the old emphasize group but maps into the event group, another case
        // where the new category differs from the old prefix.
        sStickerUpgradeNameMap.put("cal_sticker_Emphasize_heart.png","samsung_preload_event_heart.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_worldcup_s.png","samsung_preload_event_olympics.png");

        // The emotion pairs are not spelling variants of each other: somnolence becomes sleepy and
        // pain becomes sick. Changing either side means checking the actual preloaded file names.
        sStickerUpgradeNameMap.put("cal_sticker_emotion_somnolence_s.png","samsung_preload_emotion_sleepy.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_devil_s.png","samsung_preload_emotion_devil.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_pain_s.png","samsung_preload_emotion_sick.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_delight_s.png","samsung_preload_emotion_pleasure.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_expressionless_s.png","samsung_preload_emotion_puzzled.png");
        // Not every key carries the "_s" segment. This one ends in "_2", and the shame entry two
        // lines down has neither, so callers must not strip or add suffixes before a lookup.
        sStickerUpgradeNameMap.put("cal_sticker_emotion_cute_2.png","samsung_preload_emotion_cute.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_affection_s.png","samsung_preload_emotion_happy.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_shame.png","samsung_preload_emotion_ashamed.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_pride_s.png","samsung_preload_emotion_arrogant.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_sorrow_s.png","samsung_preload_emotion_sad.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_weep_s.png","samsung_preload_emotion_crying.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_bewilderment_s.png","samsung_preload_emotion_embarrassed.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_melancholy_s.png","samsung_preload_emotion_gloom.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_contentment_s.png","samsung_preload_emotion_smiling.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_maximum_s.png","samsung_preload_emotion_satisfied.png");
        sStickerUpgradeNameMap.put("cal_sticker_emotion_absurd_s.png","samsung_preload_emotion_poker-face.png");

        // HashMap neither keeps insertion order nor uses it for retrieval. The order of these put
        // calls therefore has no effect on lookups, and the grouping only helps reading.
        sStickerUpgradeNameMap.put("cal_sticker_food_hamburger.png","samsung_preload_food_burger.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_curry_rice.png","samsung_preload_food_curry-and-rice.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_coffee_s.png","samsung_preload_food_coffee.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_pizza.png","samsung_preload_food_pizza.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_ramyon.png","samsung_preload_food_noodles.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_ice_cream.png","samsung_preload_food_ice-cream.png");

        // Iterating over the returned map visits entries in hash order, not in the order written
        // here. Code that walks the map must not depend on the sequence of these lines.
        sStickerUpgradeNameMap.put("cal_sticker_leisure_basketball_s.png","samsung_preload_leisure_basketball.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_camping_s.png","samsung_preload_leisure_camping.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_amusement_Park_s.png","samsung_preload_leisure_amusement-park.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_football_s.png","samsung_preload_leisure_football.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_bicycle_s.png","samsung_preload_leisure_cycling.png");
        // Food pairs appear again inside the leisure block; where they sit changes nothing, since
        // only the key string matters for a lookup.
        sStickerUpgradeNameMap.put("cal_sticker_food_tea.png","samsung_preload_food_tea.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_vegetables.png","samsung_preload_food_vegetables.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_sushi.png","samsung_preload_food_sushi.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_movie_s.png","samsung_preload_leisure_film.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_musical_instruments_s.png","samsung_preload_leisure_piano.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_riding_s.png","samsung_preload_leisure_horse-riding.png");


        // Old "life" names become "activity" names in this block, but several "life" entries
        // further down map to objects, leisure, emotion or event instead.
        sStickerUpgradeNameMap.put("cal_sticker_life_Post.png","samsung_preload_activity_post-office.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_presentation.png","samsung_preload_activity_presentation.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_report.png","samsung_preload_activity_report.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_mart.png","samsung_preload_activity_shopping.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_cleaning.png","samsung_preload_activity_cleaning.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_bank.png","samsung_preload_activity_bank.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_delivery.png","samsung_preload_activity_delivery.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_diet.png","samsung_preload_activity_diet.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_beauty_shop.png","samsung_preload_activity_beauty.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_conference.png","samsung_preload_activity_conference.png");

        // Animals with old "life" names (cat, puppy, birds) map into the nature group. Puppy
        // becomes dog, so the item word can change as well as the group.
        sStickerUpgradeNameMap.put("cal_sticker_life_flower.png","samsung_preload_nature_flower.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_grass_s.png","samsung_preload_nature_grass.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_moon.png","samsung_preload_nature_moon.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_snow.png","samsung_preload_nature_snow.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_star.png","samsung_preload_nature_star.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_storm.png","samsung_preload_nature_storm.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_spring.png","samsung_preload_nature_spring.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_sun.png","samsung_preload_nature_sun.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_fall.png","samsung_preload_nature_autumn.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_cat.png","samsung_preload_nature_cat.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_puppy.png","samsung_preload_nature_dog.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_birds.png","samsung_preload_nature_bird.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_butterfly_s.png","samsung_preload_nature_butterfly.png");

        // Several item words are renamed here: board becomes snowboarding, ping_pong becomes
        // table-tennis, and mountaineering becomes climbing. Only old names are keys, so looking
        // up a new name returns null.
        sStickerUpgradeNameMap.put("cal_sticker_leisure_ski_s.png","samsung_preload_leisure_skiing.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_museum_of_art_s.png","samsung_preload_leisure_museum.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_board_s.png","samsung_preload_leisure_snowboarding.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_ping_pong_s.png","samsung_preload_leisure_table-tennis.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_baseball_s.png","samsung_preload_leisure_baseball.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_mountaineering_s.png","samsung_preload_leisure_climbing.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_listening_to_music_s.png","samsung_preload_leisure_music.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_picnic_s.png","samsung_preload_leisure_picnic.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_musical_s.png","samsung_preload_leisure_musical.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_reading_s.png","samsung_preload_leisure_reading.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_inlineskating_s.png","samsung_preload_leisure_inline-skating.png");

        // Old "leisure" and "life" entries here map into the objects group, while golf moves from
        // life to leisure.
        sStickerUpgradeNameMap.put("cal_sticker_leisure_camera_s.png","samsung_preload_objects_camera.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_car_s.png","samsung_preload_objects_car.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_alarm.png","samsung_preload_objects_clock.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_golf_s.png","samsung_preload_leisure_golf.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_rain.png","samsung_preload_nature_rain.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_rainbow.png","samsung_preload_nature_rainbow.png");

        // Values need not be unique for the map to work; only keys must be distinct. A reverse
        // lookup from new name to old name would have to scan all the values, since the map is
        // indexed only by old name.
        sStickerUpgradeNameMap.put("cal_sticker_food_fork_spoon.png","samsung_preload_food_restaurant.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_rice.png","samsung_preload_food_rice.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_snack.png","samsung_preload_food_snack.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_iced_tea.png","samsung_preload_food_iced-tea.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_cola_s.png","samsung_preload_food_cola.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_cocktail.png","samsung_preload_food_cocktail.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_chocolate.png","samsung_preload_food_chocolate.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_bread.png","samsung_preload_food_bread.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_cookies.png","samsung_preload_food_biscuit.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_beer.png","samsung_preload_food_beer.png");

        // Transport pairs with leisure prefixes map to objects, so one block can send entries to
        // several groups.
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_marriage.png","samsung_preload_event_wedding.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_thanksgivingday.png","samsung_preload_event_thanksgiving.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_airplane_s.png","samsung_preload_objects_aeroplane.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_bus_s.png","samsung_preload_objects_bus.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_gift.png","samsung_preload_objects_gift.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_letter.png","samsung_preload_objects_letter.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_summer.png","samsung_preload_nature_summer.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_tv_s.png","samsung_preload_leisure_tv.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_train_s.png","samsung_preload_objects_train.png");

        sStickerUpgradeNameMap.put("cal_sticker_life_love.png","samsung_preload_event_love.png");
        // appointment maps into the emotion group as promise, a pairing neither word suggests,
        // which is why each pair is listed by hand.
        sStickerUpgradeNameMap.put("cal_sticker_life_appointment.png","samsung_preload_emotion_promise.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_wine.png","samsung_preload_food_wine.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_tennis_s.png","samsung_preload_leisure_tennis.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_money.png","samsung_preload_objects_money.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_shopping.png","samsung_preload_activity_shopping-bag.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_tie_s.png","samsung_preload_objects_tie.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_game_s.png","samsung_preload_leisure_game.png");
        // parting maps to the event group under a different item word; suntan likewise becomes
        // sun-bathing in leisure.
        sStickerUpgradeNameMap.put("cal_sticker_life_parting.png","samsung_preload_event_broken-heart.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_suntan.png","samsung_preload_leisure_sun-bathing.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_election.png","samsung_preload_event_vote.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_gas-station.png","samsung_preload_activity_petrol-station.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_school.png","samsung_preload_activity_school.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_valentinesday.png","samsung_preload_event_valentines-day.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_easter.png","samsung_preload_event_easter.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_study.png","samsung_preload_activity_study.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_swimming_s.png","samsung_preload_leisure_swimming.png");
        // household maps to activity calculation. The new item word shares nothing with the old
        // one, so only this table links the two names.
        sStickerUpgradeNameMap.put("cal_sticker_life_household.png","samsung_preload_activity_calculation.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_company.png","samsung_preload_activity_company.png");
        sStickerUpgradeNameMap.put("cal_sticker_Emphasize_ribbon.png","samsung_preload_objects_ribbon.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_muffin.png","samsung_preload_food_muffin.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_porridge_s.png","samsung_preload_food_porridge.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_skydive_s.png","samsung_preload_leisure_skydiving.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_island.png","samsung_preload_objects_island.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_briefcase.png","samsung_preload_activity_business.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_eestival.png","samsung_preload_event_party.png");
        // fish moves from the old food group to nature, so the new files are grouped only by their
        // new names.
        sStickerUpgradeNameMap.put("cal_sticker_food_fish_s.png","samsung_preload_nature_fish.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_fruit.png","samsung_preload_food_fruits.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_liquer.png","samsung_preload_food_liquor.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_overtime.png","samsung_preload_activity_overtime.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_conversation.png","samsung_preload_objects_talking.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_earth_s.png","samsung_preload_nature_earth.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_cloud_2.png","samsung_preload_nature_cloud.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_exercise.png","samsung_preload_leisure_exercise.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_wind_2.png","samsung_preload_nature_wind.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_walk_s.png","samsung_preload_leisure_stroll.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_museum.png","samsung_preload_leisure_art-gallery.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_spa_s.png","samsung_preload_activity_bath.png");
        // Here take_out becomes a different hyphenated word, while suzhou carries over unchanged.
        // In both cases the key must be the exact old string, character for character.
        sStickerUpgradeNameMap.put("cal_sticker_food_take_out_coffee.png","samsung_preload_food_taskout-coffee.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_suzhou.png","samsung_preload_food_suzhou.png");

        // life_baby maps to people_baby, apart from the person_baby_boy and person_baby_girl pairs
        // at the top. The three keys differ, so all three pairs coexist.
        sStickerUpgradeNameMap.put("cal_sticker_life_baby_s.png","samsung_preload_people_baby.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_sports.png","samsung_preload_activity_exercise.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_photo.png","samsung_preload_objects_photo.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_funeral_service.png","samsung_preload_event_funeral-service.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_newyear.png","samsung_preload_event_newyear.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_war_commemoration_s.png","samsung_preload_event_war-commemoration.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_whiteday.png","samsung_preload_event_whiteday.png");
        sStickerUpgradeNameMap.put("cal_sticker_anniversary_yearend.png","samsung_preload_event_yearend.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_candy.png","samsung_preload_food_candy.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_sandwich.png","samsung_preload_food_sandwich.png");
        sStickerUpgradeNameMap.put("cal_sticker_food_steak.png","samsung_preload_food_steak.png");
        // The religion-related pairs come from both leisure and life prefixes, and all of them map
        // into the activity group.
        sStickerUpgradeNameMap.put("cal_sticker_leisure_christianity_s.png","samsung_preload_activity_christianity.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_cooking_s.png","samsung_preload_activity_cooking.png");
        sStickerUpgradeNameMap.put("cal_sticker_leisure_shoot_s.png","samsung_preload_activity_shoot.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_Buddhist_temple_s.png","samsung_preload_activity_buddhist-temple.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_cathedral_s.png","samsung_preload_activity_cathedral.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_islam_s.png","samsung_preload_activity_islam.png");
        // The last three pairs send old life names to objects. Once the block ends the map is
        // complete, before any caller can reach it.
        sStickerUpgradeNameMap.put("cal_sticker_life_manicure.png","samsung_preload_objects_manicure.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_mountain.png","samsung_preload_objects_mountain.png");
        sStickerUpgradeNameMap.put("cal_sticker_life_sea.png","samsung_preload_objects_sea.png");

    }


    /**
     * Returns the same map object on every call rather than a copy, so all callers share one
     * instance. An entry that one caller adds or removes is seen by every later lookup in the
     * process. get returns null for any name not listed, and callers must treat that as having no
     * new name.
     */
    public HashMap<String, String> getData(){
        return sStickerUpgradeNameMap;
    }



}
