/*
 * Maps each vehicle kind to one VehicleInfo built inline with chained setters, giving its display
 * name, model id, hit points, top speed, acceleration, sounds, motorcycle flag, gold reward and
 * leftRoad flag. randomVehicle draws one constant by index from values(), and the getter hands out
 * the live VehicleInfo, so any setter call on it, or setVehicleInfo, changes that kind for every
 * later caller.
 */
package com.ralvovia.freewayjumper.client.domain.vehicle;

import com.ralvovia.freewayjumper.client.util.MathUtil;

public enum VehicleType {
    /**
     * Slowest entry: maxSpeed 180 gives 50 m/s through getMaxSpeedByMpS, with the lowest
     * acceleration of 5, shared only by the trucks.
     */
    bus_1(new VehicleInfo()
            .name("公共汽车")
            .model("bus-1")
            .maxHp(100)
            .maxSpeed(180)
            .acceleration(5)
            .engineSound("schoolBus")
            .honkSound("honks3")
            .motobike(false)
            .jumpRewardGold(0)
            .leftRoad(true))
    ,
    /**
     * Baseline car values match the VehicleInfo defaults for hp, speed and acceleration, so among
     * car_1 to car_10 only the model, sounds and reward differ, apart from car_6 and car_7.
     */
    car_1(new VehicleInfo()
            .name("小汽车")
            .model("car-1")
            .maxHp(100)
            .maxSpeed(240)
            .acceleration(10)
            .engineSound("cityCar")
            .honkSound("honks1")
            .motobike(false)
            .jumpRewardGold(0)
            .leftRoad(true))
    ,
    car_2(new VehicleInfo()
            .name("小汽车")
            .model("car-2")
            .maxHp(100)
            .maxSpeed(240)
            .acceleration(10)
            .engineSound("beetle")
            .honkSound("honks2")
            .motobike(false)
            .jumpRewardGold(1)
            .leftRoad(true))
    ,
    car_3(new VehicleInfo()
            .name("小汽车")
            .model("car-3")
            .maxHp(100)
            .maxSpeed(240)
            .acceleration(10)
            .engineSound("lambo")
            .honkSound("honks4")
            .motobike(false)
            .jumpRewardGold(3)
            .leftRoad(true))
    ,
    car_4(new VehicleInfo()
            .name("小汽车")
            .model("car-4")
            .maxHp(100)
            .maxSpeed(240)
            .acceleration(10)
            .engineSound("largeCar")
            .honkSound("honks2")
            .motobike(false)
            .jumpRewardGold(1)
            .leftRoad(true))
    ,
    car_5(new VehicleInfo()
            .name("小汽车")
            .model("car-5")
            .maxHp(100)
            .maxSpeed(240)
            .acceleration(10)
            .engineSound("cityCar2")
            .honkSound("honks1")
            .motobike(false)
            .jumpRewardGold(0)
            .leftRoad(true))
    ,
    /**
     * Top speed 260 is the highest among the car_ entries; 260 / 3.6 is about 72.22 m/s.
     */
    car_6(new VehicleInfo()
            .name("小汽车")
            .model("car-6")
            .maxHp(100)
            .maxSpeed(260)
            .acceleration(10)
            .engineSound("smartCar")
            .honkSound("honks2")
            .motobike(false)
            .jumpRewardGold(1)
            .leftRoad(true))
    ,
    /**
     * Keeps the car stats except maxSpeed 250 and acceleration 25, the same acceleration as the
     * sports cars.
     */
    car_7(new VehicleInfo()
            .name("小汽车")
            .model("car-7")
            .maxHp(100)
            .maxSpeed(250)
            .acceleration(25)
            .engineSound("harley")
            .honkSound("honks1")
            .motobike(false)
            .jumpRewardGold(0)
            .leftRoad(true))
    ,
    car_8(new VehicleInfo()
            .name("小汽车")
            .model("car-8")
            .maxHp(100)
            .maxSpeed(240)
            .acceleration(10)
            .engineSound("audi")
            .honkSound("honks2")
            .motobike(false)
            .jumpRewardGold(1)
            .leftRoad(true))
    ,
    /**
     * Gold reward 8 ties with sports_car_1 to sports_car_3 as the highest of any constant.
     */
    car_9(new VehicleInfo()
            .name("小汽车")
            .model("car-9")
            .maxHp(100)
            .maxSpeed(240)
            .acceleration(10)
            .engineSound("tesla")
            .honkSound("honks4")
            .motobike(false)
            .jumpRewardGold(8)
            .leftRoad(true))
    ,
    car_10(new VehicleInfo()
            .name("小汽车")
            .model("car-10")
            .maxHp(100)
            .maxSpeed(240)
            .acceleration(10)
            .engineSound("largeCar")
            .honkSound("honks3")
            .motobike(false)
            .jumpRewardGold(0)
            .leftRoad(true))
    ,
    /**
     * Sets no hp, speed, acceleration or leftRoad, so it takes the VehicleInfo defaults of 100,
     * 240, 10 and false; its name is the same string as the car entries.
     */
    fire_engine_1(new VehicleInfo()
            .name("小汽车")
            .model("fire-engine-1")
            .engineSound("truckCar")
            .honkSound("honks3")
            .motobike(false)
            .jumpRewardGold(0))

    ,
    /**
     * Motorcycles set motobike true and trade hit points for speed: maxHp 50, half the car value,
     * against maxSpeed 300, about 83.33 m/s, and acceleration 15.
     */
    motorcycle_1(new VehicleInfo()
            .name("摩托车")
            .model("motorcycle-1")
            .maxHp(50)
            .maxSpeed(300)
            .acceleration(15)
            .engineSound("motocross")
            .honkSound("honks1")
            .motobike(true)
            .jumpRewardGold(1)
            .leftRoad(true))
    ,
    /**
     * driverOffset is set only on motorcycle_2, motorcycle_4 and motorcycle_5, at -5, -4 and -9;
     * every other constant keeps 0.
     */
    motorcycle_2(new VehicleInfo()
            .name("摩托车")
            .model("motorcycle-2")
            .maxHp(50)
            .maxSpeed(300)
            .acceleration(15)
            .engineSound("motocross")
            .honkSound("honks1")
            .motobike(true)
            .driverOffset(-5)
            .jumpRewardGold(1)
            .leftRoad(true))
    ,
    motorcycle_3(new VehicleInfo()
            .name("摩托车")
            .model("motorcycle-3")
            .maxHp(50)
            .maxSpeed(300)
            .acceleration(15)
            .engineSound("motoRace")
            .honkSound("honks1")
            .motobike(true)
            .jumpRewardGold(3)
            .leftRoad(true))
    ,
    motorcycle_4(new VehicleInfo()
            .name("摩托车")
            .model("motorcycle-4")
            .maxHp(50)
            .maxSpeed(300)
            .acceleration(15)
            .engineSound("motoRace")
            .honkSound("honks1")
            .motobike(true)
            .driverOffset(-4)
            .jumpRewardGold(1)
            .leftRoad(true))
    ,
    motorcycle_5(new VehicleInfo()
            .name("摩托车")
            .model("motorcycle-5")
            .maxHp(50)
            .maxSpeed(300)
            .acceleration(15)
            .engineSound("motoRace")
            .honkSound("honks1")
            .motobike(true)
            .driverOffset(-9)
            .jumpRewardGold(5)
            .leftRoad(true))
    ,
    /**
     * Police cars have double the car hit points at 200 and leftRoad false, which they share with
     * the trucks and, by default, fire_engine_1.
     */
    police_1(new VehicleInfo()
            .name("警车")
            .model("police-1")
            .maxHp(200)
            .maxSpeed(240)
            .acceleration(15)
            .engineSound("police")
            .honkSound("honks4")
            .motobike(false)
            .jumpRewardGold(0)
            .leftRoad(false))
    ,
    police_2(new VehicleInfo()
            .name("警车")
            .model("police-2")
            .maxHp(200)
            .maxSpeed(240)
            .acceleration(15)
            .engineSound("police")
            .honkSound("honks4")
            .motobike(false)
            .jumpRewardGold(0)
            .leftRoad(false))
    ,
    /**
     * Sports cars pair maxSpeed 300 with acceleration 25, the highest of both values in the enum,
     * tied with the motorcycles on speed and car_7 on acceleration.
     */
    sports_car_1(new VehicleInfo()
            .name("跑车")
            .model("sports-car-1")
            .maxHp(100)
            .maxSpeed(300)
            .acceleration(25)
            .engineSound("blackRacer")
            .honkSound("honks4")
            .motobike(false)
            .jumpRewardGold(8)
            .leftRoad(true))
    ,
    sports_car_2(new VehicleInfo()
            .name("跑车")
            .model("sports-car-2")
            .maxHp(100)
            .maxSpeed(300)
            .acceleration(25)
            .engineSound("blueSportsCar")
            .honkSound("honks4")
            .motobike(false)
            .jumpRewardGold(8)
            .leftRoad(true))
    ,
    sports_car_3(new VehicleInfo()
            .name("跑车")
            .model("sports-car-3")
            .maxHp(100)
            .maxSpeed(300)
            .acceleration(25)
            .engineSound("redRaceCar")
            .honkSound("honks4")
            .motobike(false)
            .jumpRewardGold(8)
            .leftRoad(true))
    ,
    /**
     * Same stats as the other sports cars but a gold reward of 5 instead of 8.
     */
    sports_car_4(new VehicleInfo()
            .name("跑车")
            .model("sports-car-4")
            .maxHp(100)
            .maxSpeed(300)
            .acceleration(25)
            .engineSound("F300")
            .honkSound("honks4")
            .motobike(false)
            .jumpRewardGold(5)
            .leftRoad(true))
    ,
    /**
     * Trucks carry the most hit points, 300, and never call jumpRewardGold, so their reward stays
     * 0.
     */
    truck_1(new VehicleInfo()
            .name("卡车")
            .model("truck-1")
            .maxHp(300)
            .maxSpeed(200)
            .acceleration(5)
            .motobike(false)
            .engineSound("truckCar")
            .honkSound("honks3")
            .leftRoad(false))
    ,
    truck_2(new VehicleInfo()
            .name("卡车")
            .model("truck-2")
            .maxHp(300)
            .maxSpeed(200)
            .acceleration(5)
            .engineSound("truckCar")
            .honkSound("honks3")
            .motobike(false)
            .leftRoad(false))
    ,
    truck_3(new VehicleInfo()
            .name("卡车")
            .model("truck-3")
            .maxHp(300)
            .maxSpeed(200)
            .acceleration(5)
            .engineSound("oilTruck")
            .honkSound("honks3")
            .motobike(false)
            .leftRoad(false))
    ,
    truck_4(new VehicleInfo()
            .name("卡车")
            .model("truck-4")
            .maxHp(300)
            .maxSpeed(200)
            .acceleration(5)
            .engineSound("pickup")
            .honkSound("honks3")
            .motobike(false)
            .leftRoad(false))
    ,
    truck_5(new VehicleInfo()
            .name("卡车")
            .model("truck-5")
            .maxHp(300)
            .maxSpeed(200)
            .acceleration(5)
            .engineSound("oilTruck")
            .honkSound("honks3")
            .motobike(false)
            .leftRoad(false))
    ,
    truck_6(new VehicleInfo()
            .name("卡车")
            .model("truck-6")
            .maxHp(300)
            .maxSpeed(200)
            .acceleration(5)
            .engineSound("truckCar")
            .honkSound("honks3")
            .motobike(false)
            .leftRoad(false))
    ,
    /**
     * No constant calls density, bodyWidthOffset or bodyHeightOffset, so every entry reports
     * density 150 and body offsets of 5.
     */
    ;

    /**
     * Picks a constant by passing 0 and the last index, 28 for the 29 constants here, to
     * MathUtil.random; whether the last constant can be drawn depends on that method's upper
     * bound.
     */
    public static VehicleType randomVehicle() {
        return values()[MathUtil.random(0, values().length - 1)];
    }

    private VehicleInfo vehicleInfo;

    VehicleType(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * Returns the stored object itself, so chained setter calls on it change this constant for
     * every caller.
     */
    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    /**
     * Each enum constant exists once, so the replacement is seen everywhere this constant is used,
     * including in randomVehicle results.
     */
    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }
}
