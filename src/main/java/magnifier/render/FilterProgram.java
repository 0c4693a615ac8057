package magnifier.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A class to keep the information that is used to apply filters.
 */
public final class FilterProgram {
    /**
     * glDrawElements takes its count from this array's length, so it must match indexBuffer.
     */
    public final short[] indices = {0, 1, 2, 0, 2, 3};

    /**
     * A contrast of 1.0 leaves colors unchanged. With contrast c a channel v becomes (v - 0.5) * c
     * + 0.5, so 0.8 at 1.5 gives 0.95.
     */
    public float contrast = 1.0f;
    /** A vertex which is used to create a rectangle where a shader is applied. */
    public final FloatBuffer vertexBuffer;
    /** The index values for the vertices defined in the buffer. */
    public final ShortBuffer indexBuffer;
    /** The texture coordinates for each vertex. */
    public final FloatBuffer texCoordBuffer;
    public final int textureId;
    public final int programId;

    /**
     * This is the byte count per vertex for both the position and texture-coordinate buffers: two
     * floats of four bytes each.
     */
    public final int vertexStride = 8;

    /**
     * Brightness is added to each channel after contrast, and results above 1.0 clamp when written
     * to the framebuffer, so 0.95 + 0.1 shows as 1.0.
     */
    public float brightness;
    /**
     * The rotation is in degrees and turns counterclockwise, so at 90 the vertex (1, 0) moves to
     * (0, 1) and the corner (1, 1) moves to (-1, 1).
     */
    public float rotation;
    /**
     * Type 0, or any value outside 1..11, leaves the camera color unchanged. Type 1 inverts the
     * color, and types 2..11 blend two fixed colors by the red channel.
     */
    public int filterType;

    /**
     * These are filled from the program on every drawn frame and hold -1 when a name is not found.
     */
    public int positionLocation;
    public int textureLocation;
    public int typeLocation;
    public int brightnessLocation;
    public int contrastLocation;
    public int rotationLocation;
    public int texCoordLocation;

    /**
     * This must run on a GL thread with a current context. The texture is the external texture id
     * sampled as s_texture.
     */
    public FilterProgram(final int texture) {
        // A rectangle with two-dimensional vertices
        // and four coordinates is created.
        final float[] vertices = {
                -1.0f, 1.0f,
                -1.0f, -1.0f,
                1.0f, -1.0f,
                1.0f, 1.0f,
        };
        // The vertex position buffer is generated.
        // Each float has a size of four bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
        // GLES20 on Android reads client vertex data only from direct buffers in native byte
        // order.
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
        // The position is reset to 0 so GL reads from the first element.
        vertexBuffer.position(0);

        // Indicates the order of creating the rectangle,
        // In this case, two triangles 0 -> 1 -> 2 and 0 -> 2 -> 3.
        bb = ByteBuffer.allocateDirect(indices.length * 2);
        bb.order(ByteOrder.nativeOrder());
        indexBuffer = bb.asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);

        // The coordinates of the texture to be drawn on the screen.
        final float[] texCoords = {
                0.0f, 1.0f,
                1.0f, 1.0f,
                1.0f, 0.0f,
                0.0f, 0.0f,
        };

        bb = ByteBuffer.allocateDirect(texCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        texCoordBuffer = bb.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);

        textureId = texture;
        // The vertex shader rotates the position of the vertices.
        String vertexShader = "attribute vec4 position;" //Receiving variables from java environment
                + "attribute vec2 inputTextureCoordinate;"
                + "varying vec2 textureCoordinate;"
                + "uniform highp float  rotationA;"
                + "  void main(){"
                + "mat3 rotation = mat3("
                + "vec3( cos(radians(rotationA)),"
                + "  sin(radians(rotationA)),"
                + "  0.0), "  //first column (x axis)
                + "vec3(-sin(radians(rotationA)),"
                + "  cos(radians(rotationA)),"
                + "  0.0), "  // second column (y axis)
                + "vec3(0.0,0.0,1.0));" //z
                + "gl_Position = vec4(rotation * position.xyz, 1.0);"
                + "textureCoordinate = inputTextureCoordinate;"
                + "}";
        // The fragment shader processes the color changes of each pixel.
        String fragmentShader = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;"
                + "varying vec2 textureCoordinate;\n"
                + "uniform samplerExternalOES s_texture;\n"
                + "uniform mediump int type;\n"
                + "uniform mediump float brightness;\n"
                + "uniform mediump float contrast;\n"
                + "void main() {"
                + "vec4 new_color = texture2D( s_texture, textureCoordinate);\n"
                + "float r = (new_color.r );\n"
                + "vec4 yellow = vec4(1.0,1.0,0.0,1.0);\n"
                + "vec4 blue = vec4(0.0,0.0,1.0,1.0);\n"
                + "vec4 red = vec4(1.0,0.0,0.0,1.0);\n"
                + "vec4 white = vec4(1.0,1.0,1.0,1.0);\n"
                + "vec4 black = vec4(0.0,0.0,0.0,1.0);\n"
                + "   if (type == 1) {\n"
                + "      new_color = (1.0 - new_color); }\n"
                + "   if (type == 2) {\n"
                + "     new_color = r*white + (1.0-r)*black;  }\n"
                + "   if (type == 3) {\n"
                + "     new_color = r*black + (1.0-r)*white;  }\n"
                + "   if (type == 4) {\n"
                + "     new_color = r*yellow + (1.0-r)*black;  }\n"
                + "   if (type == 5) {\n"
                + "     new_color = r*black + (1.0-r)*yellow;  }\n"
                + "   if (type == 6) {\n"
                + "     new_color = r*white + (1.0-r)*blue;  }\n"
                + "   if (type == 7) {\n"
                + "     new_color = r*blue + (1.0-r)*white;  }\n"
                + "   if (type == 8) {\n"
                + "     new_color = r*yellow + (1.0-r)*blue;  }\n"
                + "   if (type == 9) {\n"
                + "     new_color = r*blue + (1.0-r)*yellow;  }\n"
                + "   if (type == 10) {\n"
                + "     new_color = r*red + (1.0-r)*black;  }\n"
                + "   if (type == 11) {\n"
                + "   new_color = r*black + (1.0-r)*red;  }\n"
                + "new_color.rgb = ((new_color.rgb - 0.5) * contrast) + 0.5;\n"
                + "new_color.rgb += brightness; \n"
                + "gl_FragColor = vec4(new_color.rgb,1.0 ); \n"
                + "}";
        // Compile shader program
        int vsID = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vsID, vertexShader);
        GLES20.glCompileShader(vsID);

        int fsID = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        // The #extension line ends with \n because a preprocessor directive ends at a line break.
        GLES20.glShaderSource(fsID, fragmentShader);
        GLES20.glCompileShader(fsID);

        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vsID);
        GLES20.glAttachShader(programId, fsID);
        GLES20.glLinkProgram(programId);
    }
}
