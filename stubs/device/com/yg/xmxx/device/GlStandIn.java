/*
 * Part of the device stand-in: OpenGL ES 2.0 for a phone without a GPU. Every call answers a
 * default, except what libGDX needs to build its shaders and textures; it keeps the quads that each
 * frame draws (the bound texture at each glDrawElements, the corners from the a_position buffer
 * through the last matrix and viewport given).
 */
package com.yg.xmxx.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GlStandIn implements InvocationHandler {
	private static final List<String> ATTRIBUTES = Arrays.asList("a_position", "a_color", "a_texCoord0");

	/** A quad drawn with a texture, in screen pixels, y from the bottom. */
	public static class Quad {
		public final int texture;
		public final float x, y, width, height;

		Quad(int texture, float x, float y, float width, float height) {
			this.texture = texture;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	private int textures;
	private int bound;
	private FloatBuffer positions;
	private int start;
	private int stride;
	private float[] matrix = new float[16];
	private int[] viewport = new int[4];
	private List<Quad> frame = new ArrayList<>();

	public <T> T proxy(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this));
	}

	/** The quads drawn since the last glClear, in draw order. */
	public synchronized List<Quad> frame() {
		return new ArrayList<>(frame);
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glCreateShader":
		case "glCreateProgram":
			return 1;
		case "glGetShaderiv":
		case "glGetProgramiv":
			int name = (Integer) args[1];
			if (name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS)
				((IntBuffer) args[2]).put(0, 1);
			else if (name == GL20.GL_ACTIVE_ATTRIBUTES)
				((IntBuffer) args[2]).put(0, ATTRIBUTES.size());
			return null;
		case "glGetActiveAttrib":
			return ATTRIBUTES.get((Integer) args[1]);
		case "glGetAttribLocation":
			return ATTRIBUTES.indexOf(args[1]);
		case "glGenTexture":
			return ++textures;
		case "glBindTexture":
			bound = (Integer) args[1];
			return null;
		case "glUniformMatrix4fv":
			if (args[3] instanceof float[])
				System.arraycopy((float[]) args[3], (Integer) args[4], matrix, 0, 16);
			return null;
		case "glViewport":
			for (int i = 0; i < 4; i++)
				viewport[i] = (Integer) args[i];
			return null;
		case "glClear":
			frame.clear();
			return null;
		case "glVertexAttribPointer":
			if ((Integer) args[0] == 0 && args[5] instanceof FloatBuffer) {
				positions = (FloatBuffer) args[5];
				start = positions.position();
				stride = (Integer) args[4] / 4;
			}
			return null;
		case "glDrawElements":
			for (int quad = 0; quad < (Integer) args[1] / 6; quad++)
				frame.add(quad(start + quad * 4 * stride));
			return null;
		}
		Class<?> type = method.getReturnType();
		if (type == String.class)
			return "";
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == float.class)
			return 0f;
		if (type == long.class)
			return 0L;
		return null;
	}

	private Quad quad(int at) {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int corner = 0; corner < 4; corner++) {
			float worldX = positions.get(at + corner * stride), worldY = positions.get(at + corner * stride + 1);
			// column-major: device = matrix * (worldX, worldY, 0, 1), then into the viewport
			float x = viewport[0] + (matrix[0] * worldX + matrix[4] * worldY + matrix[12] + 1) / 2 * viewport[2];
			float y = viewport[1] + (matrix[1] * worldX + matrix[5] * worldY + matrix[13] + 1) / 2 * viewport[3];
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
			minY = Math.min(minY, y);
			maxY = Math.max(maxY, y);
		}
		return new Quad(bound, minX, minY, maxX - minX, maxY - minY);
	}
}
