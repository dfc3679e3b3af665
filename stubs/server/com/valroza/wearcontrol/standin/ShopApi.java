/*
 * Stand-in backend (see StandInServer): the home-service shop, installed as one area.
 */
package com.valroza.wearcontrol.standin;

/**
 * Stand-in server: the shop (services, orders, addresses, VIP and wallet). Seeds the catalogue of
 * stubs/server/shop/catalogue.json (read from the working directory, the project's) into the state,
 * then installs the shop's endpoint classes.
 */
class ShopApi {
    private final State state;

    ShopApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        Shop.seed(state);
        new ServiceApi(state).install(server);
        new OrderApi(state).install(server);
        new AddressApi(state).install(server);
        new WalletVipApi(state).install(server);
    }
}
