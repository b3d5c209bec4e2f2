// Stand-in for the (unavailable) licence server that redeems activation codes, JDK only.
// HTTPS on the loopback address, port 443 by default, path /activation: it answers EVERY request
// with a refusal, HTTP 200 and {"retCode":1001} (ActivationResponseModel: wrong code).
// Its self-signed certificate (activation.catalog-sync.example, localhost) is made with keytool, once,
// into the given folder: keystore.jks (its own key), licence.crt (PEM, for curl --cacert) and
// truststore.jks (password changeit) for clients:
//   -Djavax.net.ssl.trustStore=<dir>/truststore.jks -Djdk.net.hosts.file=stubs/licence/hosts
// Run: java stubs/licence/licenceserver/LicenceServer.java <dir> [port=443]
package licenceserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LicenceServer {

	private static final String HOST = "activation.catalog-sync.example";
	private static final char[] PASS = "changeit".toCharArray();

	private final HttpsServer server;

	private LicenceServer(File dir, int port) throws Exception {
		File keystore = new File(dir, "keystore.jks");
		File cert = new File(dir, "licence.crt");
		File truststore = new File(dir, "truststore.jks");
		dir.mkdirs();
		// Made only when missing: a JVM keeps the trust store it loaded first
		if (!keystore.isFile()) {
			keytool("-genkeypair", "-alias", "licence", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-keypass", "changeit", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST + ",dns:localhost", "-keystore", keystore.getPath());
			cert.delete();
			truststore.delete();
		}
		if (!truststore.isFile()) {
			keytool("-exportcert", "-rfc", "-alias", "licence", "-keystore", keystore.getPath(), "-file", cert.getPath());
			keytool("-importcert", "-noprompt", "-alias", "licence", "-file", cert.getPath(), "-keystore", truststore.getPath());
		}
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/activation", ex -> {
			System.out.println("LicenceServer: " + new String(ex.getRequestBody().readAllBytes(), UTF_8) + " refused");
			byte[] body = "{\"retCode\":1001}".getBytes(UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	private static void keytool(String... args) throws Exception {
		String[] cmd = new String[args.length + 5];
		cmd[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		System.arraycopy(args, 0, cmd, 1, args.length);
		System.arraycopy(new String[] {"-storetype", "JKS", "-storepass", "changeit"}, 0, cmd, args.length + 1, 4);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		p.getOutputStream().close();
		String out = new String(p.getInputStream().readAllBytes(), UTF_8);
		if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
	}

	/** Starts the server on the loopback address, making the certificate in dir if missing; stop() ends it. */
	public static LicenceServer start(File dir, int port) throws Exception {
		return new LicenceServer(dir, port);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
		start(new File(args[0]), port);
		System.out.println("LicenceServer: port " + port + ", trust store " + new File(args[0], "truststore.jks"));
	}
}
