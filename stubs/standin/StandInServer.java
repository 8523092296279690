// Stand-in for the servers the app calls, which are not reachable here: the station server
// (eess.php, ruta.php), the route KML of the maps service, the chart image service and the
// licence server on TCP 50000. Each answer is computed from the request and the stations of a
// plain data file (stubs/estaciones.csv, or the system property standin.data). The licence
// server always refuses.
package standin;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {

	static final double EARTH_KM = 6371.0;
	static final double SPEED_KMH = 90.0;
	static final int MAX_POINTS = 200;
	static final String[] FUEL_LOGOS = { "", "gasolina_95", "gasolina_97", "gasolina_98", "gasoleo_a",
			"gasoleo_a_nuevo", "gasoleo_b", "gasoleo_c", "b20", "b100", "e5", "e10", "e70", "e75", "e85",
			"electricidad", "gas_licuado" };

	/** One station of the data file. */
	static class Station {
		int codigo, codigoMarca, codigoPostal, tipoVenta;
		String marca, rotulo, margen, localidad, provincia, direccion;
		double lat, lng;
		int[] horario = new int[13];
		TreeMap<Integer, double[]> precios = new TreeMap<>(); // subtipo -> {precio, antigüedad en horas}
		List<String[]> tarjetas = new ArrayList<>();
	}

	final List<Station> stations;
	final ServerSocket http, licence;

	StandInServer(List<Station> stations, ServerSocket http, ServerSocket licence) {
		this.stations = stations;
		this.http = http;
		this.licence = licence;
	}

	public static StandInServer start() throws IOException {
		List<Station> data = load(Paths.get(System.getProperty("standin.data", "stubs/estaciones.csv")));
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		ServerSocket http = new ServerSocket();
		http.setReuseAddress(true);
		http.bind(new InetSocketAddress(lo, 80));
		ServerSocket licence = new ServerSocket();
		licence.setReuseAddress(true);
		try {
			licence.bind(new InetSocketAddress(lo, 50000));
		} catch (IOException e) {
			http.close();
			throw e;
		}
		StandInServer s = new StandInServer(data, http, licence);
		s.acceptLoop(http, s::serveHttp);
		s.acceptLoop(licence, StandInServer::refuseLicence);
		return s;
	}

	public void stop() {
		try { http.close(); } catch (IOException e) { }
		try { licence.close(); } catch (IOException e) { }
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = start();
		System.out.println("Stand-in listening on 127.0.0.1:80 (HTTP) and 127.0.0.1:50000 (licence), "
				+ s.stations.size() + " stations");
		Thread.currentThread().join();
	}

	interface Handler { void handle(Socket s) throws IOException; }

	void acceptLoop(ServerSocket server, Handler h) {
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket c = server.accept();
					Thread w = new Thread(() -> {
						try (Socket cc = c) { cc.setSoTimeout(10000); h.handle(cc); } catch (IOException e) { }
					});
					w.setDaemon(true);
					w.start();
				} catch (IOException e) { }
			}
		}, "standin-" + server.getLocalPort());
		t.setDaemon(true);
		t.start();
	}

	/** Reads the 84-byte request (name 32, email 32, five ints) and answers two ints 0: refused. */
	static void refuseLicence(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		try { in.readFully(new byte[84]); } catch (EOFException e) { }
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
		out.writeInt(0);
		out.writeInt(0);
		out.flush();
	}

	// ---- HTTP ----

	void serveHttp(Socket s) throws IOException {
		InputStream in = new BufferedInputStream(s.getInputStream());
		String requestLine = readLine(in);
		if (requestLine == null || requestLine.isEmpty()) return;
		int length = 0;
		// Only a Content-Length header sizes the body, so a body sent with chunked transfer
		// encoding is not read, unlike a general HTTP server; each connection also carries exactly
		// one request and is closed after the answer.
		for (String h; (h = readLine(in)) != null && !h.isEmpty();) {
			if (h.toLowerCase(Locale.ROOT).startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
		}
		byte[] body = in.readNBytes(length);
		String[] parts = requestLine.split(" ");
		String target = parts.length > 1 ? String.join(" ", Arrays.copyOfRange(parts, 1, parts.length - 1)) : "/";
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		String query = q < 0 ? "" : target.substring(q + 1);
		if (path.startsWith("http://")) path = path.replaceFirst("http://[^/]*", "");
		Map<String, String> form = parseForm(new String(body, StandardCharsets.ISO_8859_1));
		Map<String, String> params = parseForm(query);
		int status = 200;
		String type = "application/json";
		byte[] answer;
		try {
			switch (path) {
			case "/android/pruebas/eess.php":
				answer = json(near(num(form, "latitud"), num(form, "longitud"), num(form, "radio")), true);
				break;
			case "/android/pruebas/ruta.php":
				answer = json(alongRoute(line(num(form, "latitudinicio"), num(form, "longitudinicio"),
						num(form, "latitudfin"), num(form, "longitudfin")), num(form, "radio")), false);
				break;
			case "/maps":
				double[] a = pair(params.get("saddr")), b = pair(params.get("daddr"));
				// Unlike the maps service, which takes place names and follows roads, this answers
				// the great-circle line between two "lat,lng" pairs; a name in saddr or daddr
				// fails to parse and gets status 400.
				answer = kml(line(a[0], a[1], b[0], b[1]));
				type = "application/vnd.google-earth.kml+xml";
				break;
			case "/chart":
				String[] size = params.getOrDefault("chs", "").split("x");
				// The chart service draws what all its parameters describe, but here only chs is
				// read and the rest are ignored, so "chs=300x150" gives a blank 300 by 150 image
				// whatever the chart data.
				answer = png(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
				type = "image/png";
				break;
			default:
				status = 404;
				answer = "not found".getBytes(StandardCharsets.US_ASCII);
				type = "text/plain";
			}
		} catch (RuntimeException e) {
			status = 400;
			answer = ("bad request: " + e).getBytes(StandardCharsets.US_ASCII);
			type = "text/plain";
		}
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(answer);
		out.flush();
	}

	static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n') if (c != '\r') sb.append((char) c);
		return c == -1 && sb.length() == 0 ? null : sb.toString();
	}

	static Map<String, String> parseForm(String s) {
		Map<String, String> m = new HashMap<>();
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e <= 0) continue;
			String v = kv.substring(e + 1);
			try { v = URLDecoder.decode(v, "ISO-8859-1"); } catch (Exception ex) { }
			m.put(kv.substring(0, e), v);
		}
		return m;
	}

	static double num(Map<String, String> m, String key) {
		String v = m.get(key);
		if (v == null) throw new IllegalArgumentException("missing " + key);
		return Double.parseDouble(v.trim());
	}

	static double[] pair(String v) {
		if (v == null) throw new IllegalArgumentException("missing saddr/daddr");
		String[] p = v.split(",");
		return new double[] { Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()) };
	}

	// ---- Geometry ----

	static double haversine(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_KM * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** The great circle between both points, a point about every km (at most MAX_POINTS). */
	static List<double[]> line(double lat1, double lng1, double lat2, double lng2) {
		double d = haversine(lat1, lng1, lat2, lng2) / EARTH_KM;
		int n = Math.max(1, Math.min(MAX_POINTS - 1, (int) Math.ceil(d * EARTH_KM)));
		double[] p = unit(lat1, lng1), q = unit(lat2, lng2);
		List<double[]> pts = new ArrayList<>();
		for (int i = 0; i <= n; i++) {
			double f = (double) i / n;
			if (d < 1e-9) { pts.add(new double[] { lat1 + f * (lat2 - lat1), lng1 + f * (lng2 - lng1) }); continue; }
			double a = Math.sin((1 - f) * d) / Math.sin(d), b = Math.sin(f * d) / Math.sin(d);
			double x = a * p[0] + b * q[0], y = a * p[1] + b * q[1], z = a * p[2] + b * q[2];
			pts.add(new double[] { Math.toDegrees(Math.atan2(z, Math.hypot(x, y))), Math.toDegrees(Math.atan2(y, x)) });
		}
		return pts;
	}

	static double[] unit(double lat, double lng) {
		double la = Math.toRadians(lat), lo = Math.toRadians(lng);
		return new double[] { Math.cos(la) * Math.cos(lo), Math.cos(la) * Math.sin(lo), Math.sin(la) };
	}

	static double length(List<double[]> pts) {
		double km = 0;
		for (int i = 1; i < pts.size(); i++) km += haversine(pts.get(i - 1)[0], pts.get(i - 1)[1], pts.get(i)[0], pts.get(i)[1]);
		return km;
	}

	/** Distance in km from a point to a polyline (each segment projected flat around the point). */
	static double distanceToLine(double lat, double lng, List<double[]> pts) {
		double best = haversine(lat, lng, pts.get(0)[0], pts.get(0)[1]);
		double kx = Math.toRadians(1) * EARTH_KM * Math.cos(Math.toRadians(lat)), ky = Math.toRadians(1) * EARTH_KM;
		for (int i = 1; i < pts.size(); i++) {
			double ax = (pts.get(i - 1)[1] - lng) * kx, ay = (pts.get(i - 1)[0] - lat) * ky;
			double bx = (pts.get(i)[1] - lng) * kx, by = (pts.get(i)[0] - lat) * ky;
			double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
			double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
			best = Math.min(best, Math.hypot(ax + t * dx, ay + t * dy));
		}
		return best;
	}

	List<Station> near(double lat, double lng, double radioKm) {
		List<Station> r = new ArrayList<>();
		for (Station s : stations) if (haversine(lat, lng, s.lat, s.lng) <= radioKm) r.add(s);
		return r;
	}

	List<Station> alongRoute(List<double[]> pts, double radioKm) {
		List<Station> r = new ArrayList<>();
		for (Station s : stations) if (distanceToLine(s.lat, s.lng, pts) <= radioKm) r.add(s);
		return r;
	}

	// ---- Answers ----

	static final String[] SCHEDULE_KEYS = { "dia_ini", "dia_fin", "hora_ini", "minuto_ini", "hora_fin", "minuto_fin",
			"h24", "especial", "y", "hora2_ini", "minuto2_ini", "hora2_fin", "minuto2_fin" };

	/** The stations as the JSON array the app parses; fecha_N is Unix seconds, now minus the price's age. */
	static byte[] json(List<Station> list, boolean withCards) {
		long now = System.currentTimeMillis() / 1000;
		StringBuilder sb = new StringBuilder("[");
		for (Station s : list) {
			if (sb.length() > 1) sb.append(",\n");
			sb.append("{\"codigo_es\":").append(s.codigo).append(",\"baja\":0,\"marca\":").append(str(s.marca))
					.append(",\"codigo_marca\":").append(s.codigoMarca).append(",\"rotulo\":").append(str(s.rotulo))
					.append(",\"codigo_margen\":").append(s.margen.equals("I") ? 2 : 1)
					.append(",\"margen\":").append(str("margen_" + s.margen.toLowerCase(Locale.ROOT)))
					.append(",\"codigo_tipo_venta\":").append(s.tipoVenta)
					.append(",\"tipo_venta\":").append(str(s.tipoVenta == 2 ? "tipo_venta_r" : "tipo_venta_p"))
					.append(",\"remision\":\"dm\",\"pais\":\"es\",\"provincia\":").append(str(s.provincia))
					.append(",\"localidad\":").append(str(s.localidad)).append(",\"direccion\":").append(str(s.direccion))
					.append(",\"codigo_postal\":").append(s.codigoPostal)
					.append(",\"latitud\":").append(s.lat).append(",\"longitud\":").append(s.lng);
			for (int i = 0; i < 13; i++) sb.append(",\"").append(SCHEDULE_KEYS[i]).append("\":").append(s.horario[i]);
			for (Map.Entry<Integer, double[]> p : s.precios.entrySet()) {
				int n = p.getKey();
				sb.append(",\"logo_").append(n).append("\":").append(str("icono_subtipo_combustible_" + FUEL_LOGOS[n]))
						.append(",\"precio_").append(n).append("\":").append(p.getValue()[0])
						.append(",\"fecha_").append(n).append("\":").append(now - (long) (p.getValue()[1] * 3600));
			}
			if (withCards) {
				for (int i = 0; i < s.tarjetas.size(); i++)
					sb.append(",\"tarjeta_").append(i + 1).append("\":").append(str(s.tarjetas.get(i)[0]))
							.append(",\"descuento_").append(i + 1).append("\":").append(str(s.tarjetas.get(i)[1]));
			}
			sb.append('}');
		}
		return sb.append("]").toString().getBytes(StandardCharsets.US_ASCII);
	}

	/** JSON string in ASCII, other characters as \\uXXXX. */
	static String str(String v) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : v.toCharArray()) {
			if (c == '"' || c == '\\') sb.append('\\').append(c);
			else if (c < 32 || c > 126) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		return sb.append('"').toString();
	}

	/** The route KML: description "Distance: X&#160;km (about [H hour[s] ]M min[s])" in CDATA, lng,lat,0 tuples on one line. */
	static byte[] kml(List<double[]> pts) {
		double km = length(pts);
		// The travel time assumes a constant SPEED_KMH along the straight line rather than road
		// speeds, with a floor of one minute: 45 km gives 45 / 90 * 60 = 30, shown as "30 mins",
		// and 135 km gives 90, shown as "1 hour 30 mins".
		long minutes = Math.max(1, Math.round(km / SPEED_KMH * 60));
		long h = minutes / 60, m = minutes % 60;
		String time = (h > 0 ? h + (h == 1 ? " hour " : " hours ") : "") + m + (m == 1 ? " min" : " mins");
		StringBuilder c = new StringBuilder();
		for (double[] p : pts) {
			if (c.length() > 0) c.append(' ');
			c.append(String.format(Locale.US, "%.6f,%.6f,0", p[1], p[0]));
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://earth.google.com/kml/2.0\"><Document>"
				+ "<Placemark><name>Route</name><description><![CDATA["
				+ String.format(Locale.US, "Distance: %.1f&#160;km (about %s)", km, time)
				+ "]]></description><GeometryCollection><LineString><coordinates>" + c
				+ "</coordinates></LineString></GeometryCollection></Placemark></Document></kml>\n";
		return xml.getBytes(StandardCharsets.US_ASCII);
	}

	/** A w×h PNG: white, with a grey one-pixel border. */
	static byte[] png(int w, int h) {
		if (w < 1 || h < 1 || (long) w * h > 4_000_000) throw new IllegalArgumentException("chs " + w + "x" + h);
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				byte[] row = new byte[1 + 3 * w];
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						byte v = (byte) (x == 0 || y == 0 || x == w - 1 || y == h - 1 ? 0x80 : 0xFF);
						row[1 + 3 * x] = row[2 + 3 * x] = row[3 + 3 * x] = v;
					}
					z.write(row);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", new byte[] { (byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
					(byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 2, 0, 0, 0 });
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	// ---- Data file ----

	/**
	 * Header line, then one station a line, fields separated by ';': codigo; marca (logo name);
	 * codigo_marca; rotulo; margen D/I; codigo_tipo_venta 1/2; localidad; provincia; codigo_postal;
	 * direccion; latitud; longitud; the 13 schedule ints; prices "N:precio:horas" (subtype, €/l, age
	 * in hours); cards "NOMBRE:descuento" separated by '|'.
	 */
	static List<Station> load(Path file) throws IOException {
		List<Station> list = new ArrayList<>();
		List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split(";", -1);
			Station s = new Station();
			s.codigo = Integer.parseInt(f[0].trim());
			s.marca = f[1].trim();
			s.codigoMarca = Integer.parseInt(f[2].trim());
			s.rotulo = f[3].trim();
			s.margen = f[4].trim();
			s.tipoVenta = Integer.parseInt(f[5].trim());
			s.localidad = f[6].trim();
			s.provincia = f[7].trim();
			s.codigoPostal = Integer.parseInt(f[8].trim());
			s.direccion = f[9].trim();
			s.lat = Double.parseDouble(f[10].trim());
			s.lng = Double.parseDouble(f[11].trim());
			String[] h = f[12].trim().split("\\s+");
			for (int i = 0; i < 13; i++) s.horario[i] = Integer.parseInt(h[i]);
			for (String p : f[13].trim().split("\\s+")) {
				String[] v = p.split(":");
				s.precios.put(Integer.parseInt(v[0]), new double[] { Double.parseDouble(v[1]), Double.parseDouble(v[2]) });
			}
			if (f.length > 14 && !f[14].isBlank())
				for (String t : f[14].split("\\|")) {
					int c = t.lastIndexOf(':');
					s.tarjetas.add(new String[] { t.substring(0, c).trim(), t.substring(c + 1).trim() });
				}
			list.add(s);
		}
		return list;
	}
}
