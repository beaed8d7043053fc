package com.teltano.games.legacy.games.slide_maze.models;

import android.util.Log;

import androidx.core.util.Pair;

import java.util.ArrayList;

public class SlideMaze {
  private static String TAG = "Maze";

  // Content of a cell
  public enum CellContent {
    VOID,
    PATH,
    OBSTACLE,
    DEATH_TRAP,
    START,
    END
  }

  // Move choices
  public enum Direction {
    UP,
    RIGHT,
    DOWN,
    LEFT
  }

  // Board content enriched by start and end content
  public CellContent[][] mazeBoard;

  // Start & End points
  public Pair<Integer, Integer> startPoint;
  public Pair<Integer, Integer> endPoint;

  // Corners of the maze (or corners of the challenges in the maze)
  public ArrayList<Pair<Integer, Integer>> corners = new ArrayList<>();

  public Pair<Integer, Integer> playerPosition;

  SlideMazeMovement slideMazeMovement;

  // Default constructor
  protected SlideMaze() {}

  /**
   * Gives the players' legal moves in order UP, RIGHT, DOWN, LEFT.
   */
  public boolean[] getLegalMoves() {
    return SlideMazeMovement.getLegalMoves(mazeBoard, playerPosition);
  }

  public boolean isMoveLegal(Direction direction) {
    return SlideMazeMovement.isMoveLegal(mazeBoard, direction, playerPosition);
  }


  /**
   * Internal method to call after movement
   * @return position reached by the move
   */
  private Pair<Integer, Integer> postMovement() {
    // On a death trap the player goes back to the start, but the caller still gets the trap cell
    // so it can show an effect there.
    if (needReset()) {
      Pair<Integer, Integer> oldPos = playerPosition; // Save playerPosition
      resetPlayer(); // playerPosition is now reset
      return oldPos; // We return the collision coords (can be effect overlay)
    }

    return playerPosition;
  }

  /**
   * Moves player down
   * @return coords of the move
   */
  public Pair<Integer, Integer> moveDown() {
    playerPosition = SlideMazeMovement.moveDown(mazeBoard, playerPosition);
    return postMovement();
  }

  /**
   * Moves player up
   * @return coords of the move
   */
  public Pair<Integer, Integer> moveUp() {
    playerPosition = SlideMazeMovement.moveUp(mazeBoard, playerPosition);
    return postMovement();
  }

  /**
   * Moves player left
   * @return coords of the move
   */
  public Pair<Integer, Integer> moveLeft() {
    playerPosition = SlideMazeMovement.moveLeft(mazeBoard, playerPosition);
    return postMovement();
  }

  /**
   * Moves player right
   * @return coords of the move
   */
  public Pair<Integer, Integer> moveRight() {
    playerPosition = SlideMazeMovement.moveRight(mazeBoard, playerPosition);
    return postMovement();
  }

  /**
   * Each branch moves the player and then applies the death-trap check in postMovement.
   */
  public Pair<Integer, Integer> move(Direction direction) {
    switch (direction) {
      case UP:
        return moveUp();
      case LEFT:
        return moveLeft();
      case RIGHT:
        return moveRight();
      case DOWN:
        return moveDown();
    }

    return null;
  }

  public CellContent[][] getMazeBoard() {
    return mazeBoard;
  }

  public ArrayList<Pair<Integer, Integer>> getCorners() {
    return corners;
  }

  public Pair<Integer, Integer> getStartPoint() {
    return startPoint;
  }
  public Pair<Integer, Integer> getEndPoint() {
    return endPoint;
  }
  public Pair<Integer, Integer> getPlayerPosition() {
    return playerPosition;
  }

  private boolean needReset() {
    // The board is indexed [row][column], so first is the column (x) and second is the row (y).
    return mazeBoard[playerPosition.second][playerPosition.first] == CellContent.DEATH_TRAP;
  }

  public boolean isReset() {
    return playerPosition == startPoint;
  }

  public boolean isFinish() {
    return playerPosition.equals(endPoint);
  }

  public void resetPlayer() {
    playerPosition = startPoint;
  }

  public void logBoard() {
    String boardStr = "";
    for (int i = 0; i < mazeBoard.length; i++) {
      for (int j = 0; j < mazeBoard[i].length; j++) {
        // Same coordinate order as needReset: j is the column matched against first, i the row
        // matched against second.
        if (playerPosition.first == j && playerPosition.second == i) {
          boardStr += "P";
        }
        else {
          switch (mazeBoard[i][j]) {
            case OBSTACLE:
              boardStr += "█";
              break;
            case DEATH_TRAP:
              boardStr += "□";
              break;
            case PATH:
              boardStr += "•";
              break;
            case VOID:
              boardStr += ".";
              break;
            case START:
              boardStr += "S";
              break;
            case END:
              boardStr += "E";
              break;
          }
        }
        // Each cell is followed by a space and each row ends with a newline, so the log prints as
        // a grid.
        boardStr += " ";
      }
      boardStr += "\n";
    }
    Log.d(TAG, "logBoard:\n" + boardStr);
  }

  protected void logCorners() {
    String cornersStr = "";
    for (Pair<Integer, Integer> corner : corners) {
      cornersStr += corner.first + " " + corner.second + " | ";
    }
    Log.d(TAG, "Corners : " + cornersStr);
  }
}
