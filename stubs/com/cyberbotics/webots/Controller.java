package com.cyberbotics.webots;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the controller library of the Webots robot simulator, which no registry serves.
 * It keeps a plain in-memory robot: each device name gets its own tag, servos hold the last
 * position set, the simulation runs in real time, the GPS follows the track file named by the
 * system property webots.gps (one "x y z" line per step; after the last line the simulation
 * ends), the emitter prints what it sends, and the camera and the other sensors read blank.
 */
public abstract class Controller {
    private static final Map<String, Integer> devices = new HashMap<>();
    private static final Map<Integer, Float> servoPositions = new ConcurrentHashMap<>();
    private static final float[] position = new float[3];
    private static BufferedReader track;

    public static synchronized int robot_get_device(String name) {
        return devices.computeIfAbsent(name, n -> devices.size() + 1);
    }

    public static void robot_step(int ms) {
        try {
            Thread.sleep(ms);
            String trackFile = System.getProperty("webots.gps");
            if (trackFile != null)
                moveAlongTrack(trackFile);
        } catch (InterruptedException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void moveAlongTrack(String fileName) throws IOException {
        if (track == null)
            track = new BufferedReader(new FileReader(fileName));
        String line = track.readLine();
        if (line == null) {
            System.out.println("end of the track " + fileName + ": the simulation ends");
            System.exit(0);
        }
        String[] xyz = line.trim().split("\\s+");
        for (int i = 0; i < 3; i++)
            position[i] = Float.parseFloat(xyz[i]);
    }

    public static void camera_enable(int camera, int ms) {}

    public static int[] camera_get_image(int camera) {
        return new int[0];
    }

    public static void distance_sensor_enable(int sensor, int ms) {}

    public static int distance_sensor_get_value(int sensor) {
        return 0;
    }

    public static void touch_sensor_enable(int sensor, int ms) {}

    public static int touch_sensor_get_value(int sensor) {
        return 0;
    }

    public static void gps_enable(int gps, int ms) {}

    /** The robot's pose as a 4x4 matrix, column by column: the position is in its last column. */
    public static synchronized float[] gps_get_matrix(int gps) {
        float[] matrix = new float[16];
        matrix[0] = matrix[5] = matrix[10] = matrix[15] = 1;
        System.arraycopy(position, 0, matrix, 12, 3);
        return matrix;
    }

    public static float gps_position_x(float[] matrix) {
        return matrix[12];
    }

    public static float gps_position_y(float[] matrix) {
        return matrix[13];
    }

    public static float gps_position_z(float[] matrix) {
        return matrix[14];
    }

    public static void servo_enable_position(int servo, int ms) {}

    public static void servo_set_position(int servo, float position) {
        servoPositions.put(servo, position);
    }

    public static float servo_get_position(int servo) {
        return servoPositions.getOrDefault(servo, 0f);
    }

    public static void emitter_send(int emitter, int size, byte[] data) {
        System.out.println("emitter: " + new String(data, 0, size, StandardCharsets.ISO_8859_1));
    }
}
