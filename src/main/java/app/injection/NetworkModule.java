package app.injection;

import repository.AppConfig;
import app.websocket.WebSocketClient;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@Module
public class NetworkModule {

	/**
	 * createWebSocketClient replaces this in USDT mode, so later reads see that endpoint.
	 */
	public static String webSocketUrl = "wss://ws.exchange.example/";


	@Provides
	@Singleton
	@e.o0_2
	public WebSocketClient createWebSocketClient(b7.b_2 config) {
		b7.c_2.g(config);
		// USDT mode switches to its own socket endpoint
		if (AppConfig.usdtMode) {
			webSocketUrl = "wss://wsusdt.exchange.example/";
		}
		// connect() runs during provision, before the client reaches any injection site.
		return new WebSocketClient(webSocketUrl)
				.connect();
	}


	@Provides
	@Singleton
	@e.o0_2
	public b7.b_2 provideWsConfig(ve.d0_2.a_2 builder) {
		// The builder is a singleton, so these calls change the same instance that other consumers
		// receive.
		builder.k(60, TimeUnit.SECONDS)
				.R0(60, TimeUnit.SECONDS)
				.j0(60, TimeUnit.SECONDS)
				.l0(true);

		ve.d0_2 client = builder.f();

		b7.b_2 config = new b7.b_2.b_3()
				.e(true)
				.b(client)
				.f(true, "RxWs")
				.c(2, TimeUnit.DAYS)
				.f(true, "exchange")
				.a();
		return config;
	}

	@Provides
	@Singleton
	@e.o0_2
	public ve.d0_2.a_2 provideOkHttpBuilder() {
		return new ve.d0_2.a_2();
	}

}
