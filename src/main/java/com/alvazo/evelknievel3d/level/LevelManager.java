/*
 * Singleton that loads a level's world and scene, tracks which section a position lies in, and
 * tells ObjectListener callbacks about bodies. loadLevel finds a registered entry, loads the world
 * through the M3G Loader, builds a LevelScene from the entry's map and links its sections to that
 * world. updatePosition then moves the tracked position, and collectObjects reports bodies whose
 * plane the move crossed.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.evelknievel3d.SceneRenderer;
import com.alvazo.math.Vector3;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.m3g.Background;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.World;

public final class LevelManager {
  private static LevelManager instance = new LevelManager();
  LevelScene currentScene;
  Section currentSection;
  Vector3 position;
  Group world;
  Vector levelEntries = new Vector(12);
  Vector listeners = new Vector(4);
  String currentLevelPath;
  
  public static final LevelManager getInstance() {
    return instance;
  }
  
  public final void addListener(ObjectListener callback) {
    this.listeners.addElement(callback);
  }
  
  public final void removeListener(ObjectListener callback) {
    this.listeners.removeElement(callback);
  }
  
  /**
   * Must run before updateObject or updatePosition, because position is only created here. It also
   * clears the cached world path, so the next loadWorld reloads.
   */
  public final boolean reset() {
    this.currentSection = null;
    this.position = new Vector3(0, 0, 0);
    this.world = null;
    this.currentLevelPath = null;
    return true;
  }
  
  public final LevelScene getScene() {
    return this.currentScene;
  }
  
  public final boolean loadLevel(int level) {
    // The scene is replaced before the search, so an unmatched id still leaves a new LevelScene
    // for that id and returns false.
    this.currentScene = new LevelScene(level);
    
    Enumeration enumeration = this.levelEntries.elements();
    while(enumeration.hasMoreElements()) {
      LevelEntry entry = (LevelEntry) enumeration.nextElement();
      if(level == entry.id) {
        // The world is loaded first because linkSections takes this.world. loadWorld reuses it
        // when the path is unchanged.
        if(!loadWorld(entry.path)) return false;
        
        this.currentScene = new LevelScene(entry.id);
        if(!this.currentScene.load(entry.source.createMap())) return false;
        if(!this.currentScene.linkSections(this.world)) return false;
        
        return true;
      }
    }
    
    return false;
  }
  
  public final void unloadLevel() {
    // Requires a loaded scene, because currentScene is null after a previous unload.
    this.currentScene.unload();
    this.currentScene = null;
  }
  
  public final void registerLevel(int level, String path, LevelSource source) {
    this.levelEntries.addElement(new LevelEntry(level, path, source));
  }
  
  public final void notifyObject(BodyState object) {
    Enumeration enumeration = this.listeners.elements();
    while(enumeration.hasMoreElements()) {
      ObjectListener callback = (ObjectListener) enumeration.nextElement();
      callback.onObject(object);
    }
  }
  
  public final void updateObject(BodyState object) {
    this.position.set(object.getPosition());
    // currentSection may become null if findElement finds no section, and listeners are notified
    // regardless.
    this.currentSection = this.currentScene.findElement(this.position);
    notifyObject(object);
  }
  
  public final void updatePosition(Vector3 position) {
    Section next = null;
    // A position outside every section is ignored, leaving position and currentSection as they
    // were.
    if((next = this.currentScene.findElement(position)) == null) return;
    
    if(this.currentSection != null && this.currentSection != next) {
      // When the move leaves a section, the old section's bodies are checked too, so crossings
      // near its edge are still reported.
      collectObjects(this.currentSection, this.position, position);
    }
    
    collectObjects(next, this.position, position);
    this.position.set(position);
    this.currentSection = next;
  }
  
  // notifies bodies whose plane was crossed from behind to the front between the two positions
  final void collectObjects(Section section, Vector3 before, Vector3 after) {
    Vector3 offset = null;
    Vector3 axis = null;
    
    Enumeration enumeration = section.getBodies().elements();
    while(enumeration.hasMoreElements()) {
      BodyState object = (BodyState) enumeration.nextElement();
      axis = object.getTransform().getColumn(1);
      
      Vector3 center = object.getPosition();
      offset = Vector3.subtract(before, center);
      // Example: with axis (0, 1, 0) and a body at y 34, a move from y 30 to y 36 gives dot
      // products -4 then 2 and notifies. The reverse move does not notify.
      if(Vector3.dot(axis, offset) < 0) {
        offset = Vector3.subtract(after, center);
        if(Vector3.dot(axis, offset) >= 0) {
          notifyObject(object);
        }
      }
    }
  }
  
  final boolean loadWorld(String path) {
    if(this.currentLevelPath != null && this.currentLevelPath.equals(path)) {
      return true;
    }
    
    this.currentLevelPath = null;
    this.world = null;
    
    try {
      World w;
      Background b;
      Image2D i;
      // Only the first root object loaded from the file is used, and it is cast to World. A
      // background image is cropped to its full width and height.
      if((i = (b = (w = (World) Loader.load(path)[0]).getBackground()).getImage()) != null) {
        b.setCrop(0, 0, i.getWidth(), i.getHeight());
      }
      SceneRenderer.getInstance().getWorld().setBackground(b);
      this.world = w;
    } catch(Exception error) {
      error.printStackTrace();
      return false;
    }
    if(this.world == null) return false;
    
    this.world.setUserID(0);
    this.currentLevelPath = path;
    return true;
  }
  
  private static final class LevelEntry {
    final int id;
    final String path;
    final LevelSource source;
    
    LevelEntry(int id, String path, LevelSource source) {
      this.id = id;
      this.path = path;
      this.source = source;
    }
  }
}
