package game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import app.Game;
import builders.JointBuilder;
import core.Gdx;
import graphics.Mesh;
import graphics.TextureFilter;
import graphics.VertexAttribute;
import math.Vector2;
import physics.FixtureDef;
import shaders.ShaderProgram;
import utils.Array;

import java.util.ArrayList;
import java.util.List;

public class Net {

    private float spacing = 8.0F;
    private float restitution = 0.0F;
    private float density = 0.0F;
    private float friction = 0.0F;
    private float jointScale = 1.0F;
    private short filterBits;
    private boolean isStaticRow;
    private final Vector2 center = new Vector2();
    private Body[][] grid;
    private Array<Joint> joints;
    private float[] vertices;
    public ArrayList<Joint> anchorJoints = new ArrayList<Joint>();
    private final TextureFilter texture;
    private com.badlogic.gdx.graphics.g2d.f_2 barSprite;
    private Mesh mesh;
    private float originX;
    private float originY;
    private boolean hasCatcher;

    public Net(World world, float originX, float originY, boolean hasCatcher, String textureName) {
    	this.originX = originX;
        this.originY = originY;
        this.hasCatcher = hasCatcher;
        Game prefs = ((Game)Gdx.a.W());
        if (textureName.equals("")) {
            textureName = "net1";
        }
        this.texture = prefs.assets.get("images/" + textureName + ".png", TextureFilter.class);
        this.texture.L(TextureFilter.FilterMode.Linear, TextureFilter.FilterMode.Linear);
    	this.barSprite = new com.badlogic.gdx.graphics.g2d.f_2(prefs.atlas.findRegion("barre"));
    	this.barSprite.a(false, hasCatcher);
        this.grid = new Body[7][25];
        this.joints = new Array<Joint>();
        this.vertices = new float[700];
        buildGrid(world);
    }

    private void buildGrid(World world) {
        for (int x = 0; x < grid.length; ++x) {
            for (int y = 0; y < grid[x].length; ++y) {
                boolean isCornerTL = x == 0 && y == 0;
                boolean isCornerTR = x == 0 && y == grid[x].length - 1;
                boolean isCornerBL = x == grid.length - 1 && y == 0;
                boolean isCornerBR = x == grid.length - 1 && y == grid[x].length - 1;
                this.isStaticRow = (x == 0);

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
                    grid[x][y] = this.createBody(world, originX + y * spacing ,
                    		                         originY + x * spacing, 0.5F, isStaticRow, true, filterBits, friction, density, restitution);
                    if (x == grid.length - 1 || y == grid[x].length - 2 || y == grid[x].length - 1 ||
                    		                        y == 1 || y == 0) {
                    	jointScale = 0.4F;
                    } else {
                    	jointScale = 1.0F;
                    }
                    if (x > 0 && grid[x - 1][y] != null) {
                        joints.a(JointBuilder.createDistanceJoint(world, grid[x][y], grid[x - 1][y],
                        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), jointScale * spacing));
                    }
                    if (y > 0 && grid[x][y - 1] != null) {
                        joints.a(JointBuilder.createDistanceJoint(world, grid[x][y], grid[x][y - 1],
                        		new Vector2(0.0F, 0.0F), new Vector2(0.0F, 0.0F), jointScale * spacing));
                    }
                }
            }
        }
        grid[0][0] = grid[0][1];
        grid[0][grid[0].length - 1] = grid[1][grid[0].length - 1];
        grid[grid.length - 1][0] = grid[grid.length - 1][1];
        grid[grid.length - 1][grid[0].length - 1] = grid[grid.length - 1][grid[0].length - 2];
        Body body;
        if (hasCatcher) {
	        for (int x = 0; x < grid.length; ++x) {
	            for (int y = 0; y < grid[x].length; ++y) {
	            	// mirror the grid vertically
	                grid[x][y].r(grid[grid.length -1 - x][y].g(), 0);
	            }
	        }
	        body = this.createBody(world, originX + -spacing * 2 ,
	        		                   originY + spacing * (-2), 5.0F, true, true, filterBits, friction, density, restitution);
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
        Mesh m = new Mesh(false, this.vertices.length, indices.length,
        		new VertexAttribute(1, 2, "a_position"),
                new VertexAttribute(16, 2, "a_texCoord"));
        m.Z(indices);
        return m;
    }

    public void render(ShaderProgram shader) {
        vertices = this.updateVertices(vertices);
        if (mesh == null) {
        	mesh = createMesh();
        }
        mesh.a0(vertices);
        this.texture.y();
        // blending and 2D texturing, blend func src alpha / one minus src alpha
        Gdx.h.e(3042);
        Gdx.h.e(3553);
        Gdx.g.g(770, 771);
        this.renderMesh(mesh, shader);
        Gdx.h.Y(3553);
    }

    protected void renderMesh(Mesh mesh, ShaderProgram shader) {
        mesh.W(shader, 5);
    }

    protected Body createBody(World world, float x, float y, float radius, boolean isStatic, boolean isBullet, short filterBitsCategory,
    		               float friction, float density, float restitution) {
        BodyDef bodyDef = new BodyDef();
        if (isStatic) {
            bodyDef.a = BodyDef.BodyType.StaticBody;
        } else {
            bodyDef.a = BodyDef.BodyType.DynamicBody;
        }
        bodyDef.b.d(x / 32.0F, y / 32.0F);
        bodyDef.j = isBullet;
        Body body = world.q(bodyDef);

	    Shape shape = new CircleShape();
	    shape.n(radius / 32.0F);

	    FixtureDef fixtureDef = new FixtureDef();
	    fixtureDef.d = density;
	    fixtureDef.c = friction;
	    fixtureDef.b = restitution;
	    fixtureDef.a = shape;
	    fixtureDef.f.a = filterBitsCategory; //filet, post or border
	    if (filterBitsCategory == 0x0010) { //post
	    	body.a(fixtureDef).f(new FixtureData());
	    } else {
	    	body.a(fixtureDef);
	    }
	    shape.a();
	    return body;
    }

    protected short[] buildIndices() {
        List<Integer> indices = new ArrayList<Integer>();
        for (int i = 0; i < 24 / 4; ++i) {
            if (i > 0) {
                indices.add(i * 25);
            }
            for (int j = 0; j < 25; ++j) {
                indices.add(i * 25 + j);
                indices.add((i + 1) * 25 + j);
            }
            if (i < 24 / 4 - 1) {
                indices.add((i + 1) * 25 + 24);
            }
        }
        short[] result = new short[indices.size()];
        for (int i = 0; i < indices.size(); ++i) {
            result[i] = (short) ((int) indices.get(i));
        }
        return result;
    }

    public void draw(com.badlogic.gdx.graphics.g2d.g_2 batch) {
    	if (hasCatcher) {
	    	int OFFSET = 5;
	        batch.I(barSprite, originX + OFFSET , originY + 56.0F - 16.0F, 180.0F, barSprite.r());
    	} else {
	    	int OFFSET = 5;
	        batch.I(barSprite, originX + OFFSET , originY - OFFSET, 180.0F, barSprite.r());
    	}
    }

    protected float[] updateVertices(float[] vertices) {
        this.center.f();
        for (int x = 0; x < 7; ++x) {
            for (int y = 0; y < 25; ++y) {
                Vector2 position = grid[x][y].g();
                this.center.a(position.i, position.j);
            }
        }
        this.center.d(this.center.i / 175.0F, this.center.j / 175.0F);
        int index = 0;
        for (int x = 0; x < 7; ++x) {
            for (int y = 0; y < 25; ++y) {
                Vector2 position = grid[x][y].e(center);
                vertices[index++] = this.center.i - position.i;
                vertices[index++] = this.center.j - position.j;
                vertices[index++] = y / 24.0F;
                vertices[index++] = 1.0F - x / 6.0F;
            }
        }
        return vertices;
    }

	public float getOriginY() {
		return originY / 32.0F;
	}
}
