/*
 * Defines sixteen roads, each holding a RoadInfo built by a method chain when the enum loads. Each
 * chain starts from a table already filled with every vehicle type's default weight. Only the
 * types named in a chain are overridden, and a later put for the same type replaces an earlier
 * one. free and registerFailPosition set per-road flags. The two static helpers derive a number
 * and a position name from the constant's own name, so renaming a constant changes what they
 * return.
 */
package com.ralvovia.freewayjumper.client.domain.map;

import com.ralvovia.freewayjumper.client.domain.vehicle.VehicleType;

public enum Road {

    /**
     * The only road that sets an interval, and 0.5f equals RoadInfo's default, so every road ends
     * up with the same interval. truck_4 at 100 is four times as likely as each other truck at 25.
     * The four zero-weight types can never be drawn by randomVehicleType.
     */
    road_1(new RoadInfo().free(true).createVehicleInterval(0.5f)
            .putVehicleWeight(VehicleType.sports_car_4, 0) // 控制权重，0为不生成
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 0)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 25)
            .putVehicleWeight(VehicleType.truck_2, 25)
            .putVehicleWeight(VehicleType.truck_3, 25)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 25)
            .putVehicleWeight(VehicleType.truck_6, 25)),
    /**
     * Same weights as road_1, but not free and with the default interval. It shares its
     * fail-position name with road_4.
     */
    road_2(new RoadInfo().free(false).registerFailPosition("registerFailPosition-1")
            .putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 0)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 25)
            .putVehicleWeight(VehicleType.truck_2, 25)
            .putVehicleWeight(VehicleType.truck_3, 25)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 25)
            .putVehicleWeight(VehicleType.truck_6, 25)),
    /**
     * Every listed type except truck_4 is zeroed, so truck_4 competes only with types left at
     * their default weights.
     */
    road_3(new RoadInfo().free(true).putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 0)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 0)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 0)),
    road_4(new RoadInfo().free(false).registerFailPosition("registerFailPosition-1")
            .putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 0)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 0)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 0)),
    /**
     * Not free and given no fail position, so getRegisterFailPosition returns null. truck_6 at 200
     * is twice truck_4 and ten times truck_1.
     */
    road_5(new RoadInfo().free(false).putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 0)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 20)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 200)),
    /**
     * truck_4 is the only listed type with weight. It shares its fail-position name with road_8.
     */
    road_6(new RoadInfo().free(false).registerFailPosition("registerFailPosition-2")
            .putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 0)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 0)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 0)),
    /**
     * Same listed weights as road_5, but marked free.
     */
    road_7(new RoadInfo().free(true).putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 0)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 20)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 200)),
    /**
     * Same listed weights as road_5, plus the fail position shared with road_6.
     */
    road_8(new RoadInfo().free(false).registerFailPosition("registerFailPosition-2")
            .putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 0)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 20)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 200)),
    /**
     * Every type whose model does not start with "motorcycle-" drops to zero. Motorcycle types
     * keep their default weights.
     */
    road_9(new RoadInfo().free(false).onlyMotorcycle()), // 只生成摩托车
    /**
     * sports_car_4 is put twice, first 0 and then 100, and the later call wins. The key already
     * exists, so the second put does not move it in the LinkedHashMap, and draw order stays in
     * VehicleType order. The other three sports cars, at 300 each, dominate the draw.
     */
    road_10(new RoadInfo().free(false).putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 50)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.sports_car_1, 300)
            .putVehicleWeight(VehicleType.sports_car_2, 300)
            .putVehicleWeight(VehicleType.sports_car_3, 300)
            .putVehicleWeight(VehicleType.sports_car_4, 100)
            .putVehicleWeight(VehicleType.truck_1, 20)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 200)),
    /**
     * sports_car_4 ends at 500 after first being set to 0. bus_1 is not named, so it keeps its
     * default weight. All trucks and police_2 are zero, which leaves police_1 at 50 beside
     * sports_car_4.
     */
    road_11(new RoadInfo().free(false).putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.sports_car_4, 500)
            .putVehicleWeight(VehicleType.police_1, 50)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 0)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 0)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 0)),
    /**
     * registerFailPosition sits mid-chain. Each builder call sets only its own field, so its place
     * in the chain does not matter. It shares its fail position with road_14.
     */
    road_12(new RoadInfo().free(false).putVehicleWeight(VehicleType.sports_car_4, 0)
            .registerFailPosition("registerFailPosition-3")
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 20)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 20)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 200)),
    /**
     * A free road where bus_1 and both police types appear at 50 each.
     */
    road_13(new RoadInfo().free(true).putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 50)
            .putVehicleWeight(VehicleType.police_1, 50)
            .putVehicleWeight(VehicleType.police_2, 50)
            .putVehicleWeight(VehicleType.truck_1, 20)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 200)),
    /**
     * Not free, with bus_1 and police_1 at 50 each, and the same fail position as road_12.
     */
    road_14(new RoadInfo().free(false).registerFailPosition("registerFailPosition-3")
            .putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 50)
            .putVehicleWeight(VehicleType.police_1, 50)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 20)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 200)),
    /**
     * Swaps police_1 for police_2 compared with road_14.
     */
    road_15(new RoadInfo().free(false).putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 50)
            .putVehicleWeight(VehicleType.police_1, 0)
            .putVehicleWeight(VehicleType.police_2, 50)
            .putVehicleWeight(VehicleType.truck_1, 20)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 200)),
    /**
     * Same settings as road_5.
     */
    road_16(new RoadInfo().free(false).putVehicleWeight(VehicleType.sports_car_4, 0)
            .putVehicleWeight(VehicleType.bus_1, 0)
            .putVehicleWeight(VehicleType.police_1, 0)
            .putVehicleWeight(VehicleType.police_2, 0)
            .putVehicleWeight(VehicleType.truck_1, 20)
            .putVehicleWeight(VehicleType.truck_2, 0)
            .putVehicleWeight(VehicleType.truck_3, 0)
            .putVehicleWeight(VehicleType.truck_4, 100)
            .putVehicleWeight(VehicleType.truck_5, 0)
            .putVehicleWeight(VehicleType.truck_6, 200));

    /**
     * Built once per constant at class load. getRoadInfo hands out this same instance, so builder
     * calls made on it later change the road for every user.
     */
    private RoadInfo roadInfo;

    Road(RoadInfo roadInfo) {
        this.roadInfo = roadInfo;
    }

    /**
     * Splits the constant name at "_" and parses the second part, so road_12 gives 12. Every
     * constant has exactly one underscore followed by digits.
     */
    public static int getRoadNumber(Road road) {
        String[] split = road.name().split("_");
        return Integer.valueOf(split[1]);
    }

    /**
     * Uses the same suffix as text without parsing it, so road_3 gives "position_3".
     */
    public static String getVehicleInitPosition(Road road) {
        String[] split = road.name().split("_");
        return "position_" + split[1];
    }

    public RoadInfo getRoadInfo() {
        return roadInfo;
    }
}
