/*
 * Supplies the websocket side of the network layer as singletons. It provides a shared OkHttp
 * builder, a websocket Config built from a client made by that builder, and a connected
 * WebSocketClient created with that Config.
 */
package app.injection;

import com.dhh.websocket.Config;
import com.dhh.websocket.RxWebSocket;
import okhttp3.OkHttpClient;
import androidx.annotation.NonNull;

import repository.AppConfig;
import app.websocket.WebSocketClient;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@Module
public class NetworkModule {

	/**
	 * This field is static and mutable, and the client method below may overwrite it before
	 * connecting.
	 */
	public static String webSocketUrl = "wss://ws.exchange.example/";


	@Provides
	@Singleton
	@NonNull
	public WebSocketClient createWebSocketClient(Config config) {
		// Sets the library-wide RxWebSocket configuration before the client is created, so later
		// RxWebSocket use picks up this Config.
		RxWebSocket.setConfig(config);
		// USDT mode switches to its own socket endpoint
		if (AppConfig.isUsdtM) {
			webSocketUrl = "wss://wsusdt.exchange.example/";
		}
		return new WebSocketClient(webSocketUrl)
				.connect();
	}


	@Provides
	@Singleton
	@NonNull
	public Config provideWsConfig(OkHttpClient.Builder builder) {
		// This mutates the shared singleton builder, so the 60-second timeouts stay on it for
		// anyone else who builds from it.
		builder.connectTimeout(60, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.retryOnConnectionFailure(true);

		OkHttpClient client = builder.build();

		// Reconnect attempts are spaced 2 seconds apart.
		return new Config.Builder()
				.setShowLog(true)
				.setClient(client)
				.setShowLog(true, "RxWs")
				.setReconnectInterval(2, TimeUnit.SECONDS)
				.setShowLog(true, "exchange")
				.build();
	}

	@Provides
	@Singleton
	@NonNull
	public OkHttpClient.Builder provideOkHttpBuilder() {
		return new OkHttpClient.Builder();
	}

}
