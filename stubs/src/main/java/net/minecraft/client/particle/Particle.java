// Stand-in for Minecraft's Particle (stubs/, not the game's code): position, speed, colour and age.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel level;
    protected double x, y, z, xd, yd, zd;
    protected float rCol = 1F, gCol = 1F, bCol = 1F;
    protected int age, lifetime = 20;

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        setParticleSpeed(xd, yd, zd);
    }

    public void setColor(float red, float green, float blue) {
        rCol = red;
        gCol = green;
        bCol = blue;
    }

    public void setLifetime(int lifetime) { this.lifetime = lifetime; }

    public void setParticleSpeed(double xd, double yd, double zd) {
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    /**
     * Each tick here only adds the speed to the position, while the game's Particle also applies
     * gravity, friction and collision.
     */
    public void tick() {
        age++;
        x += xd;
        y += yd;
        z += zd;
    }

    public boolean isAlive() { return age < lifetime; }

    public abstract ParticleRenderType getRenderType();
}
