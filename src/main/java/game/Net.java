/*
 * Simulates a goal net as a 7 by 25 grid of tiny circular Box2D bodies linked by distance joints,
 * held by a static first row and two static anchor bodies, and draws it as a textured mesh. The
 * constructor loads the texture and bar sprite and then calls buildGrid once. render rebuilds the
 * vertex array from current body positions every frame and creates the mesh on first use. Row
 * index x maps to world y and column index y to world x, both for body placement and for texture
 * coordinates. With hasCatcher set, the grid is mirrored vertically and its anchors sit at lower y
 * instead of higher y.
 */
package game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import core.Game;
import builders.JointBuilder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class Net {

    /**
     * Distance in pixels between neighbouring nodes; also the rest length of anchor joints.
     */
    private float spacing = 8.0F;
    private float restitution = 0.0F;
    private float density = 0.0F;
    private float friction = 0.0F;
    /**
     * jointScale, filterBits and isStaticRow are scratch values rewritten for each node inside
     * buildGrid.
     */
    private float jointScale = 1.0F;
    private short filterBits;
    private boolean isStaticRow;
    private final Vector2 center = new Vector2();
    /**
     * Indexed [row][column]; after buildGrid the four corner slots alias neighbouring bodies
     * instead of being null.
     */
    private Body[][] grid;
    private Array<Joint> joints;
    private float[] vertices;
    /**
     * Joints tying the second-to-last row to the two anchor bodies.
     */
    public ArrayList<Joint> anchorJoints = new ArrayList<Joint>();
    private final Texture texture;
    private com.badlogic.gdx.graphics.g2d.Sprite barSprite;
    private Mesh mesh;
    private float originX;
    private float originY;
    private boolean hasCatcher;

    public Net(World world, float originX, float originY, boolean hasCatcher, String textureName) {
    	this.originX = originX;
        this.originY = originY;
        this.hasCatcher = hasCatcher;
        Game game = ((Game)Gdx.app.getApplicationListener());
        // An empty name falls back to the net1 image.
        if (textureName.equals("")) {
            textureName = "net1";
        }
        this.texture = game.assets.get("images/" + textureName + ".png", Texture.class);
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    	this.barSprite = new com.badlogic.gdx.graphics.g2d.Sprite(game.atlas.findRegion("barre"));
    	// The crossbar sprite is flipped vertically for the catcher variant.
    	this.barSprite.flip(false, hasCatcher);
        this.grid = new Body[7][25];
        this.joints = new Array<Joint>();
        // 700 floats = 175 nodes × 4 values (x, y, u, v), filled by updateVertices.
        this.vertices = new float[700];
        // Must run after grid and joints are allocated.
        buildGrid(world);
    }

    private void buildGrid(World world) {
        for (int x = 0; x < grid.length; ++x) {
            for (int y = 0; y < grid[x].length; ++y) {
                // Corner nodes are skipped entirely and get no body and no joints.
                boolean isCornerTL = x == 0 && y == 0;
                boolean isCornerTR = x == 0 && y == grid[x].length - 1;
                boolean isCornerBL = x == grid.length - 1 && y == 0;
                boolean isCornerBR = x == grid.length - 1 && y == grid[x].length - 1;
                // Row 0 bodies are static and hold that edge of the net in place.
                this.isStaticRow = (x == 0);

                // The last row and the first and last columns take category 0x0020, row 0 columns
                // 1 and 23 take 0x0010, and every other node takes 0x0000.
                if (x == grid.length - 1 || y == 0 || y == grid[x].length - 1) {
                    filterBits = 0x0020; //bordure
                } else {
                    if ((x == 0 && y == 1) || (x == 0 && y == grid[x].length - 2)) {
                        filterBits = 0x0010; //filet (post)
                    } else {
                        filterBits = 0x0000; //filet
                    }
                }

                if (!isCornerTL && !isCornerBL && !isCornerTR && !isCornerBR) {
                    // E.g. row 2, column 3 sits at originX + 24, originY + 16 pixels, with a 0.5
                    // pixel radius.
                    grid[x][y] = this.createBody(world, originX + y * spacing ,
                    		                         originY + x * spacing, 0.5F, isStaticRow, true, filterBits, friction, density, restitution);
                    // Nodes in the last row or in columns 0, 1, 23 or 24 join their previous-row
                    // and previous-column neighbours at 0.4 × 8 = 3.2 pixels instead of 8, so
                    // those edges pull tighter than the spacing they were placed at.
                    if (x == grid.length - 1 || y == grid[x].length - 2 || y == grid[x].length - 1 ||
                    		                        y == 1 || y == 0) {
                    	jointScale = 0.4F;
                    } else {
                    	jointScale = 1.0F;
                    }
                    // Null checks skip the absent corners; linking only to previous-row and
                    // previous-column neighbours joins each adjacent pair once.
                    if (x > 0 && grid[x - 1][y] != null) {
                        joints.add(JointBuilder.createDistanceJoint(world, grid[x][y], grid[x - 1][y],
                        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), jointScale * spacing));
                    }
                    if (y > 0 && grid[x][y - 1] != null) {
                        joints.add(JointBuilder.createDistanceJoint(world, grid[x][y], grid[x][y - 1],
                        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), jointScale * spacing));
                    }
                }
            }
        }
        // Filling the corner slots with nearby bodies means later loops over the whole grid never
        // meet null; the top-right slot takes the body from row 1 rather than its row-0 neighbour.
        grid[0][0] = grid[0][1];
        grid[0][grid[0].length - 1] = grid[1][grid[0].length - 1];
        grid[grid.length - 1][0] = grid[grid.length - 1][1];
        grid[grid.length - 1][grid[0].length - 1] = grid[grid.length - 1][grid[0].length - 2];
        Body body;
        if (hasCatcher) {
	        // Positions are copied first because the mirroring moves bodies whose old positions
	        // are still to be read.
	        Vector2[][] positions = new Vector2[grid.length][grid[0].length];
	        for (int x = 0; x < grid.length; ++x) {
	            for (int y = 0; y < grid[x].length; ++y) {
	                positions[x][y] = grid[x][y].getPosition().cpy();
	            }
	        }
	        for (int x = 0; x < grid.length; ++x) {
	            for (int y = 0; y < grid[x].length; ++y) {
	            	// mirror the grid vertically
	                grid[x][y].setTransform(positions[grid.length -1 - x][y], 0);
	            }
	        }
	        // Anchors are static, radius 5 pixels, at (originX - 16, originY - 16) and (originX +
	        // 216, originY - 16); filterBits still holds 0x0020 from the last node of the loop.
	        body = this.createBody(world, originX + -spacing * 2 ,
	        		                   originY + spacing * (-2), 5.0F, true, true, filterBits, friction, density, restitution);
	        // Row 5 columns 1 and 2 hang from the left anchor and columns 23 and 22 from the
	        // right, each at an 8 pixel rest length.
	        anchorJoints.add(JointBuilder.createDistanceJoint(world, grid[grid.length - 2][1], body,
	        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), spacing * 1.0F));
	        anchorJoints.add(JointBuilder.createDistanceJoint(world, grid[grid.length - 2][2], body,
	        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), spacing * 1.0F));
	        body = this.createBody(world, originX + (grid[0].length + 2) * spacing, 
	        		originY + spacing * (-2), 5.0F, true, true, filterBits, friction, density, restitution);
	        anchorJoints.add(JointBuilder.createDistanceJoint(world, grid[grid.length - 2][grid[0].length - 2], body,
	        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), spacing * 1.0F));
	        anchorJoints.add(JointBuilder.createDistanceJoint(world, grid[grid.length - 2][grid[0].length - 3], body,
	        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), spacing * 1.0F));
        } else {
        	// Without the catcher, the anchors sit at originY + 72 pixels, past row 6 at originY +
        	// 48, and hold row 5 columns 2, 3, 23 and 22.
        	body = this.createBody(world, originX + -spacing * 2 ,
        			                   originY + spacing * (grid.length + 2), 5.0F, true, true, filterBits, friction, density, restitution);
	        anchorJoints.add(JointBuilder.createDistanceJoint(world, grid[grid.length - 2][2], body,
	        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), spacing * 1.0F));
	        anchorJoints.add(JointBuilder.createDistanceJoint(world, grid[grid.length - 2][3], body,
	        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), spacing * 1.0F));
	        body = this.createBody(world, originX +  (grid[0].length + 2) * spacing,
	        		originY + spacing * (grid.length + 2), 5.0F, true, true, filterBits, friction, density, restitution);
	        anchorJoints.add(JointBuilder.createDistanceJoint(world, grid[grid.length - 2][grid[0].length - 2], body,
	        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), spacing * 1.0F));
	        anchorJoints.add(JointBuilder.createDistanceJoint(world, grid[grid.length - 2][grid[0].length - 3], body,
	        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), spacing * 1.0F));
        }
    }

    private Mesh createMesh() {
        short[] indices = buildIndices();
        // The float-array length is passed as the vertex capacity; indices never change, so they
        // are set once here.
        Mesh m = new Mesh(false, this.vertices.length, indices.length,
        		new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
        m.setIndices(indices);
        return m;
    }

    public void render(ShaderProgram shader) {
        // Vertex data is recomputed every frame from the simulated bodies.
        vertices = this.updateVertices(vertices);
        // The mesh is created on the first render and reused until dispose.
        if (mesh == null) {
        	mesh = createMesh();
        }
        mesh.setVertices(vertices);
        this.texture.bind();
        // blending and 2D texturing, blend func src alpha / one minus src alpha
        Gdx.gl20.glEnable(GL20.GL_BLEND);
        Gdx.gl20.glEnable(GL20.GL_TEXTURE_2D);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.renderMesh(mesh, shader);
        Gdx.gl20.glDisable(GL20.GL_TEXTURE_2D);
    }

    protected void renderMesh(Mesh mesh, ShaderProgram shader) {
        // Drawn as a single triangle strip; buildIndices joins the row strips with repeated
        // indices.
        mesh.render(shader, GL20.GL_TRIANGLE_STRIP);
    }

    protected Body createBody(World world, float x, float y, float radius, boolean isStatic, boolean fixedRotation, short categoryBits,
    		               float friction, float density, float restitution) {
        BodyDef bodyDef = new BodyDef();
        if (isStatic) {
            bodyDef.type = BodyDef.BodyType.StaticBody;
        } else {
            bodyDef.type = BodyDef.BodyType.DynamicBody;
        }
        // Pixel coordinates and radius are divided by 32 to get world units.
        bodyDef.position.set(x / 32.0F, y / 32.0F);
        bodyDef.fixedRotation = fixedRotation;
        Body body = world.createBody(bodyDef);

	    Shape shape = new CircleShape();
	    shape.setRadius(radius / 32.0F);

	    FixtureDef fixtureDef = new FixtureDef();
	    fixtureDef.density = density;
	    fixtureDef.restitution = restitution;
	    fixtureDef.friction = friction;
	    fixtureDef.shape = shape;
	    fixtureDef.filter.categoryBits = categoryBits; //filet, post or border
	    // Only post fixtures carry a FixtureData user-data instance, which tells them apart from
	    // the other net fixtures.
	    if (categoryBits == 0x0010) { //post
	    	body.createFixture(fixtureDef).setUserData(new FixtureData());
	    } else {
	    	body.createFixture(fixtureDef);
	    }
	    // The fixture holds its own copy of the shape, so the native shape can be freed here.
	    shape.dispose();
	    return body;
    }

    protected short[] buildIndices() {
        List<Integer> indices = new ArrayList<Integer>();
        // 24 / 4 gives 6 strips, one per pair of adjacent rows; a vertex index is row × 25 +
        // column, matching the order updateVertices writes.
        for (int i = 0; i < 24 / 4; ++i) {
            if (i > 0) {
                indices.add(i * 25);
            }
            for (int j = 0; j < 25; ++j) {
                // Zigzags between row i and row i + 1, e.g. for i = 0: 0, 25, 1, 26, ... 24, 49.
                indices.add(i * 25 + j);
                indices.add((i + 1) * 25 + j);
            }
            if (i < 24 / 4 - 1) {
                // Repeating the strip's last index, then the next strip's first index, adds
                // degenerate triangles that join strips without visible fill; the total is 6 × 50
                // + 5 + 5 = 310 indices.
                indices.add((i + 1) * 25 + 24);
            }
        }
        short[] result = new short[indices.size()];
        for (int i = 0; i < indices.size(); ++i) {
            // The largest index is 174, well within short range.
            result[i] = (short) ((int) indices.get(i));
        }
        return result;
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
    	if (hasCatcher) {
	    	int OFFSET = 5;
	        // The crossbar is stretched to 180 pixels wide; here it sits at originY + 40,
	        // otherwise at originY - 5.
	        batch.draw(barSprite, originX + OFFSET , originY + 56.0F - 16.0F, 180.0F, barSprite.getHeight());
    	} else {
	    	int OFFSET = 5;
	        batch.draw(barSprite, originX + OFFSET , originY - OFFSET, 180.0F, barSprite.getHeight());
    	}
    }

    protected float[] updateVertices(float[] vertices) {
        // The centre is the mean of all 175 slots, so corner bodies shared with a neighbour count
        // twice.
        this.center.setZero();
        for (int x = 0; x < 7; ++x) {
            for (int y = 0; y < 25; ++y) {
                Vector2 position = grid[x][y].getPosition();
                this.center.add(position.x, position.y);
            }
        }
        this.center.set(this.center.x / 175.0F, this.center.y / 175.0F);
        int index = 0;
        for (int x = 0; x < 7; ++x) {
            for (int y = 0; y < 25; ++y) {
                // For a body at angle 0, getLocalPoint(center) is center minus the body position,
                // so the subtraction yields the body's world position; e.g. center (5, 3), body
                // (4, 2): local (1, 1), vertex (4, 2).
                Vector2 position = grid[x][y].getLocalPoint(center);
                vertices[index++] = this.center.x - position.x;
                vertices[index++] = this.center.y - position.y;
                // u runs from 0 to 1 across the 25 columns, and v runs from 1 at row 0 to 0 at row
                // 6.
                vertices[index++] = y / 24.0F;
                vertices[index++] = 1.0F - x / 6.0F;
            }
        }
        return vertices;
    }

	public float getOriginY() {
		// Returned in world units, pixels divided by 32.
		return originY / 32.0F;
	}

	public void dispose() {
		// The mesh exists only after the first render, hence the null check.
		if (mesh != null) mesh.dispose();
	}
}
